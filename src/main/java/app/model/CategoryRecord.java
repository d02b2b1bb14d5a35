/*
 * The adapters show categoryName and categoryImage. The two counters and the date are kept as
 * plain numbers with no checks.
 */
package app.model;

/**
 * One row of DigitalSevaTable. The fields follow the table's column order.
 */
public class CategoryRecord {
    public int id;
    public String categoryId;
    public String categoryName;
    public String categoryImage;
    public int counter;
    public int mostUsedCounter;
    public long date;

    /**
     * Leaves the strings null and the numbers zero, so the fields can be filled one at a time.
     */
    public CategoryRecord() {
    }

    public CategoryRecord(int id, String categoryId, String categoryName, String categoryImage,
                          int counter, int mostUsedCounter, long date) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.counter = counter;
        this.mostUsedCounter = mostUsedCounter;
        this.date = date;
    }
}
