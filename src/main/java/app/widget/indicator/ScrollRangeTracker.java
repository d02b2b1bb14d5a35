package app.widget.indicator;

/**
 * Given scroll events, tracks the pages selected on screen.
 */
public abstract class ScrollRangeTracker {

  /**
   * A value of -1 means no range has been reported yet.
   */
  public int selectedStart = -1;
  public int selectedEnd = -1;

  /**
   * Called when a range of pages is scrolled to.
   *
   * @param start         index of the first page
   * @param end           index of the page after the first one
   * @param startOffset   scroll offset of the @start index page, less
   *                      than 1
   */
  public abstract void onPageRangeScrolled(int start, int end, float
      startOffset);

  /**
   * Called on pages that left the selection area
   * around current view.
   *
   * @param page index to close
   */
  public abstract void onPageDeselected(int page);

  /**
   * Total page count.
   */
  public abstract int getPageCount();

  /**
   * Reports the scrolled range and calls
   * {@link ScrollRangeTracker#onPageDeselected} on pages that left it.
   *
   * @param position       the index of the first page currently being scrolled
   *                       from
   * @param offset         the current offset of the position page
   */
  public final void onScroll(int position, float offset) {
    float scrollProgress = position + offset;
    int pageCount = getPageCount();
    float lastPage = (float) pageCount - 1;
    if (scrollProgress == lastPage) {
      // Stay just below the last page so that a following page exists.
      scrollProgress = lastPage - 0.0001f;
    }
    // Example with 5 pages: position 4 and offset 0 give 3.9999, so start is 3, end is 4 and the
    // offset is about 0.9999.
    int start = (int) scrollProgress;
    int end = start + 1;
    // Nothing is reported when start has no following page, for example with a single page, or
    // when start is -1.
    if (end > lastPage || start == -1) {
      return;
    }
    // The fractional part is the offset within start. For example, 2.25 gives 0.25.
    onPageRangeScrolled(start, end, scrollProgress % 1);

    if (selectedStart != -1) {
      if (start > selectedStart) {
        // new right side page, close everything to the left
        for (int i = selectedStart; i < start; i++) {
          onPageDeselected(i);
        }
      }

      if (end < selectedEnd) {
        // new left side page, close everything to the right
        onPageDeselected(selectedEnd);
        for (int i = end + 1; i <= selectedEnd; i++) {
          onPageDeselected(i);
        }
      }
    }

    // Saved after deselection, so the next call compares against this range.
    selectedStart = start;
    selectedEnd = end;

  }
}
