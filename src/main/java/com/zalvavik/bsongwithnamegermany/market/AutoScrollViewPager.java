/*
 * Turns a ViewPager into a timed carousel. startAutoScroll posts scrollTask on a main-thread
 * Handler, and each run moves one page through scrollOnce and then reposts itself after interval
 * ms, so paging repeats until stopAutoScroll removes the callback. isAutoScroll records whether
 * that loop is running, and dispatchTouchEvent uses it with isStopByTouch to pause when a finger
 * goes down and resume when it lifts. Both constructors swap in a SpeedScroller by reflection
 * before any page change can happen.
 */
package com.zalvavik.bsongwithnamegermany.market;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.SpeedScroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval ms once startAutoScroll is called. At
 * the last page it goes back to the first only when cycle is set. With stopScrollWhenTouch set, a
 * touch stops the scrolling until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    public long interval = 1500;
    public boolean isCycle = true;
    public boolean stopScrollWhenTouch = true;
    public boolean isAutoScroll = false;
    public boolean isStopByTouch = false;
    /**
     * The main looper keeps every page change on the UI thread, where setCurrentItem must be
     * called.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposting from inside run is what makes the loop; it ends only when removeCallbacks
            // is called.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setSpeedScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpeedScroller();
    }

    /**
     * Puts a SpeedScroller, with ViewPager's own interpolator, in place of ViewPager's scroller.
     */
    public void setSpeedScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // sInterpolator is static, so it is read with a null receiver; if either field lookup
            // fails, the pager keeps its own scroller and only the trace is printed.
            SpeedScroller scroller = new SpeedScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first keeps a second call from queuing a second loop; with the default 1500,
        // the first page change comes 1500 ms after the call.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * A running auto-scroll waits the new interval from now on, for its next page too.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        if (isAutoScroll) {
            startAutoScroll();
        }
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * Moves one page on. Without an adapter or with one page there is nothing to do.
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        // Example: with 3 pages and page 2 shown, nextItem is 3, which is not below 3, so the
        // pager goes to 0 when cycling and otherwise stays put while the task keeps firing.
        if (nextItem < adapter.getCount()) {
            setCurrentItem(nextItem, true);
        } else if (isCycle) {
            setCurrentItem(0, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                // isStopByTouch marks that the touch, not a caller, stopped the loop, so lifting
                // the finger restarts it only in that case.
                isStopByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
            }
        }
        // The event is always passed on, so paging by hand still works while the timer is paused.
        return super.dispatchTouchEvent(ev);
    }
}
