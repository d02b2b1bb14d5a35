package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;
import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.TestAdActivity;
import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;
import com.zalvavik.bsongwithnamegermany.Utilities.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import backend.BackendStub;

/** The entries screen: the tap -> test ad -> browser flow, the empty text, the back arrow, offline. */
@RunWith(RobolectricTestRunner.class)
public class EntriesScreenTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A tap as the finger gives it, so the list's RecyclerClickListener sees it. */
    static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the test ad the screen asked for (no fill) and hands its result back; returns what the screen opens next. */
    static Intent afterTestAd(Activity screen, String where) {
        ShadowActivity.IntentForResult ad = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TestAdActivity.class.getName(), ad.intent.getComponent().getClassName());
        assertEquals(1000, ad.requestCode);
        assertEquals(where, ad.intent.getStringExtra("where"));
        TestAdActivity testAd = Robolectric.buildActivity(TestAdActivity.class, ad.intent).setup().get();
        TestSupport.idleFor(400);
        assertTrue(testAd.isFinishing());
        shadowOf(screen).receiveResult(ad.intent, shadowOf(testAd).getResultCode(), shadowOf(testAd).getResultIntent());
        return shadowOf(screen).getNextStartedActivity();
    }

    private static ListDetilasActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListDetilasActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(ListDetilasActivity.class, intent).setup().get();
    }

    @Test
    public void anEntryTappedOnTheEntriesScreenOpensAfterTheTestAdInTheBrowser() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> home.recyclerView.getChildCount() == 4);
        tap(home.recyclerView, 1);
        Intent entries = afterTestAd(home, "listDetails");

        ListDetilasActivity list = Robolectric.buildActivity(ListDetilasActivity.class, entries).setup().get();
        TestSupport.waitFor(() -> list.recyclerView.getChildCount() == 3);
        assertEquals(Arrays.asList("Songs for Anna", "Songs for Lukas", "Songs for Mia"), TestSupport.texts(list.recyclerView));
        assertEquals(View.GONE, list.emptyText.getVisibility());

        list.recyclerView.getChildAt(1).performClick();
        assertEquals("https://example.com/names/lukas", list.loadUrl);
        Intent browser = afterTestAd(list, "start");
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, browser).setup().get();
        assertEquals("https://example.com/names/lukas", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void aCategoryWithoutEntriesShowsTheEmptyTextInPlaceOfTheList() throws Exception {
        ListDetilasActivity list = open("99");
        TestSupport.waitFor(() -> list.adapter != null);
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals("No Data Found", list.emptyText.getText().toString());
    }

    @Test
    public void theBackArrowLeavesTheEntriesScreen() {
        ListDetilasActivity list = open("11");
        list.backButton.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void offlineTheTopAreaIsHiddenAndNothingIsFetched() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ListDetilasActivity list = open("11");
        TestSupport.idleFor(1000);
        assertEquals(View.GONE, list.topLayout.getVisibility());
        assertNull(AppController.getInstance().requestQueue);
        assertNull(list.adapter);
    }
}
