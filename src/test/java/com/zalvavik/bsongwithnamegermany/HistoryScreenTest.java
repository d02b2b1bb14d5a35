/*
 * Records two pages in the browser, opens the history screen through the home icon's long-press
 * dialog and checks its rows, reopening a row, its back button, and its empty state when nothing
 * has been recorded.
 */
package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;
import com.zalvavik.bsongwithnamegermany.HistoryDateWise.DateWiseHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The history screen: the pages the browser recorded, with their dates. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

    @Test
    public void theHistoryScreenListsTheRecordedPagesWithTheirDatesAndReopensATappedOne() {
        WebViewActivity web = BrowserTest.open("https://example.com/a");
        // Calling the client's shouldOverrideUrlLoading directly stands for following a link, so
        // /b is recorded after /a.
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://example.com/b");
        web.homeIcon.performLongClick();
        // The long press opens a dialog whose textView1 starts the history screen; that intent is
        // replayed below.
        TestSupport.shownDialog().findViewById(R.id.textView1).performClick();
        DateWiseHistoryActivity history = Robolectric.buildActivity(DateWiseHistoryActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        // A short idle lets the history list load and lay out.
        TestSupport.idleFor(20);
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        // The list holds two rows, newest first, and each gives its date and then its address. The
        // date is today's, formatted with the same dd-MMM-yyyy pattern.
        assertEquals(Arrays.asList(today, "https://example.com/b", today, "https://example.com/a"), TestSupport.texts(history.recyclerView));

        // Child 1 is the older row, so the reopened page must load /a.
        history.recyclerView.getChildAt(1).performClick();
        Intent page = shadowOf(history).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity reopened = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("https://example.com/a", shadowOf(reopened.webView).getLastLoadedUrl());

        // Back starts MainActivity and finishes the history screen.
        history.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertTrue(history.isFinishing());
    }

    @Test
    public void withNothingRecordedTheHistoryScreenShowsItsEmptyText() {
        // Robolectric gives each test fresh app data, so nothing has been recorded here.
        DateWiseHistoryActivity history = Robolectric.buildActivity(DateWiseHistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.emptyText.getVisibility());
        assertEquals(View.GONE, history.recyclerView.getVisibility());
    }
}
