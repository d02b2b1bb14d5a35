/*
 * selected is a boxed Boolean that starts null. MostUsedAdapter assigns it on every bind before a
 * tap flips it.
 */
package app.model;

/**
 * A category name with its shown/hidden choice.
 */
public class PriorityItem {
    public String name;
    public Boolean selected;
}
