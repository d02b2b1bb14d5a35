/*
 * Feeds ForwardingPageListener a scroll, a page selection and a scroll-state change in that order,
 * and records what it passes on to a ScrollRangeTracker: the page range being shown, the offset
 * within it, and each page that drops out of the selection. The same tracker is reused across
 * calls and keeps selectedStart and selectedEnd, so each scroll's deselections depend on the range
 * left by the previous one.
 */
package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.widget.indicator.ForwardingPageListener;
import app.widget.indicator.ScrollRangeTracker;

public class PageIndicatorTest {

    /** Writes down what the tracker reports: "start-end@offset" for a range, "-page" for a deselected page. */
    private static final class Recorder extends ScrollRangeTracker {
        final List<String> events = new ArrayList<>();
        final int pages;

        Recorder(int pages) {
            this.pages = pages;
        }

        @Override
        public void onPageRangeScrolled(int start, int end, float startOffset) {
            // Rounds the offset to three decimals so float noise cannot change the recorded
            // strings.
            events.add(start + "-" + end + "@" + Math.round(startOffset * 1000) / 1000f);
        }

        @Override
        public void onPageDeselected(int page) {
            events.add("-" + page);
        }

        @Override
        public int getPageCount() {
            return pages;
        }
    }

    private static List<String> scroll(Recorder tracker, int position, float offset) {
        tracker.events.clear();
        ForwardingPageListener listener = new ForwardingPageListener(tracker);
        // Passes 999 as the pixel offset; none of the expected events depend on it.
        listener.onPageScrolled(position, offset, 999);
        listener.onPageSelected(position);
        listener.onPageScrollStateChanged(1);
        return tracker.events;
    }

    @Test
    public void scrollsReportTheRangeItsOffsetAndThePagesThatLeftIt() {
        Recorder five = new Recorder(5);
        assertEquals(Arrays.asList("0-1@0.25"), scroll(five, 0, 0.25f));
        assertEquals(Arrays.asList("2-3@0.5", "-0", "-1"), scroll(five, 2, 0.5f));
        assertEquals(Arrays.asList("0-1@0.5", "-3", "-2", "-3"), scroll(five, 0, 0.5f));
        // Position 4 is the last of five pages, so with offset 0 it is reported as the range 3-4
        // at offset 1.0 rather than a range starting at 4.
        assertEquals(Arrays.asList("3-4@1.0", "-0", "-1", "-2"), scroll(five, 4, 0f));
        assertEquals(3, five.selectedStart);
        assertEquals(4, five.selectedEnd);

        Recorder one = new Recorder(1);
        // One page cannot form a range, so nothing is reported and selectedStart stays at -1; a
        // negative position on the five-page tracker reports nothing either.
        assertEquals(Arrays.asList(), scroll(one, 0, 0f));
        assertEquals(-1, one.selectedStart);
        assertEquals(Arrays.asList(), scroll(five, -1, 0f));
    }
}
