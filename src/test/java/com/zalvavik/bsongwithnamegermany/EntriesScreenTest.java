/*
 * Tests ListDetilasActivity against the backend started before each test, or against a local
 * HttpServer when a reply without data is needed. Screens are built with Robolectric from the
 * intents the previous screen started, passing through the test ad helper. Each test thus follows
 * the same path a user takes from home to the browser. Results are read from the list rows, view
 * visibilities, toasts and the intents the screen starts.
 */
package com.zalvavik.bsongwithnamegermany;

import static com.zalvavik.bsongwithnamegermany.TestSupport.tap;
import static com.zalvavik.bsongwithnamegermany.TestSupport.throughTestAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;
import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;
import com.zalvavik.bsongwithnamegermany.Utilities.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.helpers.AppConfig;
import backend.BackendStub;

/** The entries screen: the tap -> test ad -> browser flow, the empty text, a reply it cannot read, the back arrow, offline. */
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

    private static ListDetilasActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListDetilasActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(ListDetilasActivity.class, intent).setup().get();
    }

    @Test
    public void anEntryTappedOnTheEntriesScreenOpensAfterTheTestAdInTheBrowser() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home waits for all four category rows; position 1 then leads, through the test ad, to
        // the intent that opens the entries screen.
        TestSupport.waitFor(() -> home.recyclerView.getChildCount() == 4);
        tap(home.recyclerView, 1);
        Intent entries = throughTestAd(home, "listDetails");

        ListDetilasActivity list = Robolectric.buildActivity(ListDetilasActivity.class, entries).setup().get();
        // Rows arrive from the backend asynchronously, so the test waits for all three before
        // reading them.
        TestSupport.waitFor(() -> list.recyclerView.getChildCount() == 3);
        assertEquals(Arrays.asList("Songs for Anna", "Songs for Lukas", "Songs for Mia"), TestSupport.texts(list.recyclerView));
        assertEquals(View.GONE, list.emptyText.getVisibility());

        // An ad screen that ends without a result opens nothing.
        list.recyclerView.getChildAt(0).performClick();
        // The ad screen's intent is answered with RESULT_CANCELED and no data, after which nothing
        // further is started.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(list).getNextStartedActivity());
        list.recyclerView.getChildAt(1).performClick();
        // The row's URL is stored on tap, before the ad runs, and the browser later loads exactly
        // this value.
        assertEquals("https://example.com/names/lukas", list.loadUrl);
        Intent browser = throughTestAd(list, "start");
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, browser).setup().get();
        assertEquals("https://example.com/names/lukas", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void aCategoryWithoutEntriesShowsTheEmptyTextInPlaceOfTheList() throws Exception {
        // Id 99 has no entries at the backend; the adapter is still set, so waiting on it rather
        // than on rows tells when the reply was handled.
        ListDetilasActivity list = open("99");
        TestSupport.waitFor(() -> list.adapter != null);
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals("No Data Found", list.emptyText.getText().toString());
    }

    @Test
    public void replyWithoutDataShowsTheParseErrorToast() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets the same 200 reply: a JSON object without the data the screen reads.
            byte[] body = "{\"error\":\"none\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/jiotv/";
        try {
            open("11");
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
        } finally {
            // Stopping in finally frees the port even when the wait or the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void theBackArrowLeavesTheEntriesScreen() {
        ListDetilasActivity list = open("11");
        list.backButton.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void offlineTheTopAreaIsHiddenAndNothingIsFetched() {
        TestSupport.online(false);
        ListDetilasActivity list = open("11");
        // The long idle gives any request time to be sent, so the checks below show that none was.
        TestSupport.idleFor(1000);
        assertEquals(View.GONE, list.topLayout.getVisibility());
        // AppController creates its queue on the first added request, so a null queue proves no
        // request was made; with no reply, the adapter stays null too.
        assertNull(AppController.getInstance().requestQueue);
        assertNull(list.adapter);
    }
}
