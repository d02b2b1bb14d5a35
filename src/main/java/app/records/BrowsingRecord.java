/*
 * date is kept as ready-made text rather than a timestamp, and the history rows show it unchanged.
 */
package app.records;

/**
 * One visited page and the day it was opened ("dd-MMM-yyyy"). FavouritesStore keeps the list as
 * JSON, so these field names are the stored keys.
 */
public class BrowsingRecord {
    public String url;
    public String date;

    public BrowsingRecord(String url, String date) {
        this.url = url;
        this.date = date;
    }
}
