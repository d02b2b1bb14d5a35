/*
 * The constructor sets all three public fields. BrowserClickListener hands a tapped instance to
 * the adapter's listener.
 */
package app.model;

/**
 * A search engine: its icon drawable id, its name and the address a query is appended to. Saved
 * as JSON by PrefsHelper.saveSearchEngine.
 */
public class BrowserItem {
    public int image;
    public String name;
    public String url;

    public BrowserItem(int image, String name, String url) {
        this.image = image;
        this.name = name;
        this.url = url;
    }
}
