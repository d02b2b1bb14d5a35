/*
 * A plain pair of public fields with no constructor, so both start null.
 */
package app.model;

/**
 * One entry of a category: its name and the page it opens.
 */
public class CategoryItem {
    public String name;
    public String link;
}
