/*
 * Opens MarketActivity the way the home screen's "more" icon does and checks the whole market
 * against the backend stub's six apps: the first four fill a four-page featured pager with dot
 * indicators, the remaining two fill a three-column grid, and every install tap opens its link or,
 * offline, only shows a toast. RequestQueueHolder.instance is cleared before and after each test
 * so no queue carries over between tests. openMarket waits for the grid's adapter and then idles
 * 10 ms so the pager's fragments are attached before anything is asserted.
 */
package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.market.MarketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.helpers.AppConfig;
import app.network.RequestQueueHolder;
import app.ui.FeaturedFirstFragment;
import app.ui.FeaturedFourthFragment;
import app.ui.FeaturedSecondFragment;
import app.ui.TopViewFragment;
import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // Clears the shared request queue so each test starts without one left by an earlier test.
        RequestQueueHolder.instance = null;
    }

    @After
    public void tearDown() {
        backend.stop();
        RequestQueueHolder.instance = null;
    }

    /** Opens the market as the home screen's "more" icon does and waits for the app list. */
    private MarketActivity openMarket() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.more).performClick();
        // Builds the market from the intent the "more" click actually started, so it receives
        // exactly what the home screen put on that intent.
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> market.recyclerView.getAdapter() != null);
        // Lets pending main-looper work run for 10 ms so the pager's first fragments exist before
        // tests read them.
        TestSupport.idleFor(10);
        return market;
    }

    private static String linkOpenedBy(MarketActivity market, View view) {
        view.performClick();
        // Reads the started intent from the application's shadow, which records starts made
        // through any context, so one helper serves grid rows and pager pages alike.
        Intent intent = shadowOf(market.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void marketShowsTheFirstFourAppsInThePagerAndTheRestInAGridWhoseTapsOpenTheirLinks() throws Exception {
        MarketActivity market = openMarket();

        // Three columns; the grid holds only the two apps left over after the four featured ones,
        // with Song Maker as child 1.
        assertEquals(3, ((GridLayoutManager) market.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Photo Frames", "Song Maker"), TestSupport.texts(market.recyclerView));
        assertEquals("https://example.com/apps/songs", linkOpenedBy(market, market.recyclerView.getChildAt(1)));

        assertEquals(4, market.viewPager.getAdapter().getCount());
        // The indicator view's first child holds the dots, one per pager page.
        ViewGroup dots = (ViewGroup) ((ViewGroup) market.findViewById(R.id.dots_indicator)).getChildAt(0);
        assertEquals(4, dots.getChildCount());
        Class<?>[] pages = {FeaturedFirstFragment.class, FeaturedSecondFragment.class,
                TopViewFragment.class, FeaturedFourthFragment.class};
        String[] names = {"Birthday Reminder", "Cake Name Editor", "Party Planner", "Greeting Card Maker"};
        String[] links = {"reminder", "cake", "planner", "cards"};
        for (int i = 0; i < 4; i++) {
            market.viewPager.setCurrentItem(i, false);
            TestSupport.idleFor(10);
            // Several pages are attached at once, so the page for index i is found by its fragment
            // class; setting names[i] to null marks that page as found.
            for (Fragment page : market.getSupportFragmentManager().getFragments()) {
                if (page.getClass() == pages[i]) {
                    assertEquals(names[i], TestSupport.texts(page.getView()).get(0));
                    assertEquals("https://example.com/apps/" + links[i],
                            linkOpenedBy(market, page.getView().findViewById(R.id.txt_install)));
                    names[i] = null;
                }
            }
            // Fails when no attached fragment matched the page class expected at index i.
            assertNull("page " + i + " shown", names[i]);
        }

        market.findViewById(R.id.img_back).performClick();
        assertTrue(market.isFinishing());
    }

    @Test
    public void featuredPagerMovesEveryTwoSecondsStopsAtTheLastPageAndWhileTouched() throws Exception {
        MarketActivity market = openMarket();
        // Trace from page 0: after 1900 ms it is still 0; 1100 ms later, 3000 ms in, it has moved
        // to 1; a touch held for 4000 ms keeps it on 1; after release it reaches 2 within 2050 ms
        // and 3 after another 2000 ms, then stays on 3, the last page, for 6000 ms.
        int[] expected = {0, 1, 1, 2, 3, 3};
        long[] after = {1900, 1100, 4000, 2050, 2000, 6000};
        for (int i = 0; i < expected.length; i++) {
            if (i == 2) {
                long now = SystemClock.uptimeMillis();
                market.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            }
            TestSupport.idleFor(after[i]);
            if (i == 2) {
                long now = SystemClock.uptimeMillis();
                market.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
            }
            assertEquals("step " + i, expected[i], market.viewPager.getCurrentItem());
        }
    }

    @Test
    public void eachOpenStartsTheListEmptyAndOfflineInstallTapsOnlyToast() throws Exception {
        // Opening the market twice checks that lists are not appended to: AppConfig.apps still
        // holds six apps and the grid two items after the second open.
        openMarket();
        MarketActivity market = openMarket();
        assertEquals(6, AppConfig.apps.size());
        assertEquals(2, market.items.size());

        TestSupport.online(false);
        market.recyclerView.getChildAt(0).performClick();
        // Taps the install button of the first attached pager fragment, so both a grid row and a
        // featured page are tried offline.
        market.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.txt_install).performClick();
        assertNull(shadowOf(market.getApplication()).getNextStartedActivity());
        // Two toasts, one per tap, and no activity started by either.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
    }
}
