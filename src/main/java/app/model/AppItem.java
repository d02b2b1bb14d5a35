/*
 * A plain field holder whose fields all start null; MarketGridAdapter reads name, imageUrl and
 * link.
 */
package app.model;

/**
 * One app of the market list.
 */
public class AppItem {
    public String name;
    public String imageUrl;
    public String logoUrl;
    public String link;
    public String description;
    public String packageName;
}
