package app.widget.indicator;

/**
 * Forwards page scroll events to the tracker.
 */
public final class ForwardingPageListener implements b.y.a.b_2.h_2 {

  public final ScrollRangeTracker tracker;

  public ForwardingPageListener(ScrollRangeTracker tracker) {
    this.tracker = tracker;
  }

  /**
   * Only the page index and fractional offset are forwarded. Pixel offsets and the other two
   * callbacks are ignored.
   */
  @Override
  public void a(int position, float positionOffset, int
      positionOffsetPixels) {
    tracker.onScroll(position, positionOffset);
  }

  @Override
  public void b(int value) {
  }

  @Override
  public void c(int value) {
  }
}
