/*
 * Drives MainpageResponseListener directly with hand-built JSON replies against a running
 * MarketActivity, then checks the activity's items list, its adapter and the rows that adapter
 * produces. setUp starts the backend stub and waits until the activity's own load has attached an
 * adapter, so each reply fed by a test acts on a screen that already has its list; tearDown stops
 * the stub. Rows are reached only through row(), which forces a measure and layout pass so view
 * holders exist before their texts are read or they are tapped.
 */
package com.zalvavik.bsongwithnamegermany;

import static com.zalvavik.bsongwithnamegermany.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvavik.bsongwithnamegermany.market.MarketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.adapter.AdAdapter;
import app.callbacks.MainpageResponseListener;
import backend.BackendStub;

/** MainpageResponseListener filling MarketActivity's list with AdAdapter rows whose taps open the app's link. */
@RunWith(RobolectricTestRunner.class)
public class MainpageListTest {
    private BackendStub backend;
    private MarketActivity market;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // Until this adapter is attached the activity's first load is still in flight, so the
        // replies below would act on a list that does not exist yet.
        TestSupport.waitFor(() -> market.recyclerView.getAdapter() != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String app(String id, String name, String link) {
        // Builds one entry of the reply's data array; the id is reused as the image file name and
        // the description is fixed at "d", so only the name and the link differ between rows.
        return "{\"id\":\"" + id + "\",\"app_name\":\"" + name + "\",\"app_img\":\"http://127.0.0.1:1/" + id
                + ".png\",\"img_logo_url\":\"\",\"app_link\":\"" + link + "\",\"app_desc\":\"d\"}";
    }

    /** Lays the list out and returns the row at this position. */
    private View row(int position) {
        RecyclerView list = market.recyclerView;
        // RecyclerView creates view holders only during layout, so without this exact 1080x1920
        // pass findViewHolderForAdapterPosition would return null and the next line would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void replyFillsTheListWithTitleCasedAppsWhoseTapOpensTheLink() {
        // The first name has a doubled space and mixed case; the row below shows it as "Party
        // Planner App", so words come out single-spaced with only their first letter upper-case.
        new MainpageResponseListener(market).onResponse("{\"data\":[" + app("1", "party  PLANNER app", "https://example.com/a")
                + "," + app("2", "cake", "https://example.com/b") + "]}");

        assertEquals(2, market.items.size());
        assertSame(market.adapter, market.recyclerView.getAdapter());
        assertEquals(AdAdapter.class, market.adapter.getClass());
        assertEquals(Arrays.asList("Party Planner App"), texts(row(0)));
        assertEquals(Arrays.asList("Cake"), texts(row(1)));

        row(1).performClick();
        Intent opened = shadowOf(market).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/b", opened.getDataString());
        // Masks out the single flag bit, so the check passes whatever other flags the started
        // intent also carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // With the network reported offline the same kind of tap starts no activity and shows the
        // connection toast instead.
        TestSupport.online(false);
        row(0).performClick();
        assertNull(shadowOf(market).getNextStartedActivity());
        assertEquals("Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyThatCannotBeReadKeepsTheRowsBeforeTheFaultAndSaysSo() {
        // The second entry has no id, so reading stops there: the first row is kept and the toast
        // carries the parser's "No value for id" message.
        new MainpageResponseListener(market).onResponse("{\"data\":[" + app("1", "cake", "https://example.com/b")
                + ",{\"app_name\":\"no id\"}]}");
        assertEquals(1, market.items.size());
        assertEquals(1, market.adapter.getItemCount());
        assertEquals("Json parsing error: No value for id", ShadowToast.getTextOfLatestToast());

        // A reply that is not JSON at all empties both the list and the adapter, so the row left
        // by the previous reply does not survive it.
        new MainpageResponseListener(market).onResponse("not json");
        assertEquals(0, market.items.size());
        assertEquals(0, market.adapter.getItemCount());
    }
}
