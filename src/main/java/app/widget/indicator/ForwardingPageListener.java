/*
 * Adapts ViewPager scroll callbacks to a ScrollRangeTracker by passing on the page position and
 * fractional offset; page-selected and scroll-state events are dropped.
 */
package app.widget.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Forwards page scroll events to the tracker.
 */
public final class ForwardingPageListener implements ViewPager.OnPageChangeListener {

  public final ScrollRangeTracker tracker;

  public ForwardingPageListener(ScrollRangeTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int
      positionOffsetPixels) {
    // The pixel offset is not passed on, because the tracker works only in page units.
    tracker.onScroll(position, positionOffset);
  }

  @Override
  public void onPageSelected(int value) {
  }

  @Override
  public void onPageScrollStateChanged(int value) {
  }
}
