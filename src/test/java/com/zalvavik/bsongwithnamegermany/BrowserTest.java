/*
 * Drives WebViewActivity under Robolectric against the backend started for each test. Pages are
 * opened with a loadurl extra, and user actions are performed on the activity's public views.
 * Results are read from the shadow WebView's last loaded URL, the next started intent, the shown
 * dialog and the stored browsing records. The web view fetches nothing; only the category list and
 * the entries come from the backend. Category tests first let the home screen store the four
 * categories, since the browser's panel reads what home saved.
 */
package com.zalvavik.bsongwithnamegermany;

import static com.zalvavik.bsongwithnamegermany.TestSupport.online;
import static com.zalvavik.bsongwithnamegermany.TestSupport.retryOffline;
import static com.zalvavik.bsongwithnamegermany.TestSupport.shownDialog;
import static com.zalvavik.bsongwithnamegermany.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;
import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;
import com.zalvavik.bsongwithnamegermany.HistoryDateWise.DateWiseHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.helpers.FavouritesStore;
import app.helpers.PrefsHelper;
import app.records.BrowsingRecord;
import backend.BackendStub;

/** The in-app browser: pages and their record, search, tabs, home, long press, the category panel, offline, SSL, back. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private static final String GOOGLE = "https://www.google.com/search?q=";
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static WebViewActivity open(String url) {
        // Only loadurl is passed; setup takes the activity through create and resume, so the first
        // page is already loaded when this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("loadurl", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The home screen stores the categories the backend lists, as it does before the browser is ever opened. */
    private static void homeStoresCategories() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four is the number of categories the backend lists; returning earlier would leave the
        // browser's panel with fewer rows or none.
        TestSupport.waitFor(() -> home.browsingList != null && home.browsingList.size() == 4);
    }

    private static List<String> texts(Dialog dialog) {
        // The decor view covers the whole dialog window, so the title, message and button texts
        // are all returned.
        return TestSupport.texts(dialog.getWindow().getDecorView());
    }

    private static String loaded(WebViewActivity web) {
        // This is the URL most recently passed to loadUrl on the web view, as recorded by
        // Robolectric; no network is involved.
        return shadowOf(web.webView).getLastLoadedUrl();
    }

    private static void search(WebViewActivity web, String query) {
        web.searchBox.setText(query);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the box's action listener, just as
        // the keyboard's search key does.
        web.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String next(WebViewActivity web) {
        Intent intent = shadowOf(web).getNextStartedActivity();
        // Each call takes one intent off Robolectric's list of started activities, so two calls
        // never see the same intent; null means nothing more was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aSearchFromHomeOpensTheBrowserWhichRecordsThePageAndSearchesAgainInANewTab() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.searchBox.setText("piano");
        home.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The browser is built from the exact intent home started, so it receives whatever the
        // search put in it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(GOOGLE + "piano", loaded(web));
        assertEquals(View.VISIBLE, web.searchLayout.getVisibility());
        assertEquals("piano", web.searchBox.getText().toString());
        // The first page counts as one open tab.
        assertEquals("1", web.openedTabsTv.getText().toString());

        search(web, "happy birthday");
        // A search inside the browser encodes the space as "+" and opens a second tab, so the
        // counter reads 2.
        assertEquals(GOOGLE + "happy+birthday", loaded(web));
        assertEquals("2", web.openedTabsTv.getText().toString());
        // Records store the day in the dd-MMM-yyyy pattern, so the expected value is built the
        // same way.
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        List<String> recorded = new ArrayList<>();
        for (BrowsingRecord record : new FavouritesStore().getFavourites(web)) {
            recorded.add(record.url + " " + record.date);
        }
        // Both search pages are recorded, in the order they were loaded.
        assertEquals(Arrays.asList(GOOGLE + "piano " + today, GOOGLE + "happy+birthday " + today), recorded);
    }

    @Test
    public void linksFromAPageLoadAndAreRecordedWhileWhatsappLinksGoToTheApp() {
        WebViewActivity web = open("https://example.com/a");
        // The client is called directly, as the web view would call it on a tapped link; returning
        // true means the activity handled the URL itself.
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "https://example.com/b"));
        assertEquals("https://example.com/b", loaded(web));
        // A whatsapp: URL is not loaded; it is handed to an ACTION_VIEW intent with the URL as its
        // data.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "whatsapp://send?text=hi"));
        Intent app = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("whatsapp://send?text=hi", app.getDataString());
        assertEquals("https://example.com/b", loaded(web));
        List<String> recorded = new ArrayList<>();
        for (BrowsingRecord record : new FavouritesStore().getFavourites(web)) {
            recorded.add(record.url);
        }
        // Only the opened page and the followed link are recorded, not the whatsapp URL.
        assertEquals(Arrays.asList("https://example.com/a", "https://example.com/b"), recorded);
    }

    @Test
    public void theTabCounterListsTheTabsWhoseNameLoadsThePageAndWhoseCancelIconRemovesIt() {
        Robolectric.buildActivity(MainActivity.class).setup(); // saves the default search engine, as on every start
        WebViewActivity web = open("https://example.com/a");
        web.openedTabsTv.performClick();
        TestSupport.idleFor(20);
        // With a single tab the counter shows a toast instead of the list; the short idle lets the
        // toast be posted.
        assertEquals("No More Tabs To Show", ShadowToast.getTextOfLatestToast());

        search(web, "b");
        web.openedTabsTv.performClick();
        Dialog tabs = shownDialog();
        RecyclerView rows = tabs.findViewById(R.id.recyclerviewopenedtabs);
        TestSupport.idleFor(20);
        // Each tab row shows its URL followed by a Close label, in the order the tabs were opened.
        assertEquals(Arrays.asList("https://example.com/a", "Close", GOOGLE + "b", "Close"), TestSupport.texts(rows));
        rows.getChildAt(0).findViewById(R.id.linknametv).performClick();
        // Tapping a tab's name loads its URL in the same web view and dismisses the dialog.
        assertEquals("https://example.com/a", loaded(web));
        assertFalse(tabs.isShowing());

        web.openedTabsTv.performClick();
        rows = shownDialog().findViewById(R.id.recyclerviewopenedtabs);
        TestSupport.idleFor(20);
        rows.getChildAt(0).findViewById(R.id.canceltabiv).performClick();
        assertEquals("1", web.openedTabsTv.getText().toString());
        // Cancelling the first row removes that tab from the static openedTabs list, and the
        // counter drops to 1.
        assertEquals(Collections.singletonList(GOOGLE + "b"), WebViewActivity.openedTabs);
    }

    @Test
    public void theHomeIconAndBackAskFirstThenHomeOpensTheHomeScreenAndBackCloses() {
        WebViewActivity web = open("https://example.com/a");
        web.homeIcon.performClick();
        Dialog ask = shownDialog();
        assertEquals(Arrays.asList("Go To Home", "Close all tabs and go to the home page?", "Cancel", "Go Home"), texts(ask));
        ask.findViewById(R.id.cancelbutton).performClick();
        // Cancel only dismisses the prompt; the browser stays open.
        assertFalse(ask.isShowing());
        assertFalse(web.isFinishing());
        web.homeIcon.performClick();
        shownDialog().findViewById(R.id.yesbutton).performClick();
        // Confirming starts the home screen and finishes the browser.
        assertEquals(MainActivity.class.getName(), next(web));
        assertTrue(web.isFinishing());

        WebViewActivity other = open("https://example.com/a");
        // Back asks through a prompt too, but its yes button finishes the browser without starting
        // any screen.
        other.onBackPressed();
        assertFalse(other.isFinishing());
        shownDialog().findViewById(R.id.yesbutton).performClick();
        assertTrue(other.isFinishing());
        assertNull(next(other));
    }

    @Test
    public void aLongPressOnHomeOffersHistoryCloseDownloadAndHome() {
        WebViewActivity web = open("https://example.com/a");
        // performLongClick returns true only when a long-click listener consumed the event.
        assertTrue(web.homeIcon.performLongClick());
        Dialog menu = shownDialog();
        assertEquals(Arrays.asList("History", "Close", "Download Page", "Go To Home"), texts(menu));
        // textView1, the History option, opens the date-wise history screen.
        menu.findViewById(R.id.textView1).performClick();
        assertEquals(DateWiseHistoryActivity.class.getName(), next(web));
        // Close and Download Page, textView2 and textView3, only dismiss the menu here; neither
        // starts a screen.
        for (int option : new int[]{R.id.textView2, R.id.textView3}) {
            web.homeIcon.performLongClick();
            menu = shownDialog();
            menu.findViewById(option).performClick();
            assertFalse(menu.isShowing());
            assertNull(next(web));
        }
        web.homeIcon.performLongClick();
        // Go To Home behaves like the confirmed home prompt: the home screen is started and the
        // browser finished.
        shownDialog().findViewById(R.id.textView4).performClick();
        assertEquals(MainActivity.class.getName(), next(web));
        assertTrue(web.isFinishing());
    }

    @Test
    public void theMoreLinksArrowTogglesThePanelOfCategoriesInTheDropdownOrderAndATapOpensItsEntries() throws Exception {
        homeStoresCategories();
        // Ordering by Name sorts the panel alphabetically; without it the backend order is kept,
        // as the offline test shows.
        PrefsHelper.setString("ORDERBYINDROPDOWN", "Name");
        WebViewActivity web = open("https://example.com/a");
        // The panel starts hidden and the arrow makes it visible; the short idle lets its rows be
        // laid out.
        assertEquals(View.GONE, web.moreLinksLayout.getVisibility());
        web.moreLinksIcon.performClick();
        TestSupport.idleFor(20);
        assertEquals(View.VISIBLE, web.moreLinksLayout.getVisibility());
        assertEquals(Arrays.asList("birthday songs", "greeting cards", "name songs", "party music"), TestSupport.texts(web.recyclerView));

        // Position 1 in the sorted panel is greeting cards, whose id is 14; tapping it hides the
        // panel and starts the entries screen.
        tap(web.recyclerView, 1);
        assertEquals(View.GONE, web.moreLinksLayout.getVisibility());
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals("14", opened.getStringExtra("id"));
        ListDetilasActivity entries = Robolectric.buildActivity(ListDetilasActivity.class, opened).setup().get();
        // The entries screen fetches the rows for id 14 from the backend, so the test waits for
        // both rows to appear.
        TestSupport.waitFor(() -> entries.recyclerView.getChildCount() == 2);
        assertEquals(Arrays.asList("Printable Cards", "Animated Cards"), TestSupport.texts(entries.recyclerView));
    }

    @Test
    public void offlineATappedCategoryAsksForTheNetworkAndRetryOpensItsEntriesOnceOnline() throws Exception {
        homeStoresCategories();
        WebViewActivity web = open("https://example.com/a");
        web.moreLinksIcon.performClick();
        TestSupport.idleFor(20);
        // Going offline after the panel is shown makes a tap ask for the network instead of
        // starting anything.
        online(false);
        tap(web.recyclerView, 2);
        Dialog ask = shownDialog();
        assertEquals("No Internet Connection", texts(ask).get(0));
        online(true);
        // Retry once online starts the entries screen for the tapped row: position 2 in backend
        // order is party music, sent with id 13.
        ask.findViewById(R.id.retrybtn).performClick();
        Intent entries = shadowOf(web).getNextStartedActivity();
        assertEquals(ListDetilasActivity.class.getName(), entries.getComponent().getClassName());
        assertEquals("13", entries.getStringExtra("id"));

        online(false);
        web.moreLinksIcon.performClick();
        TestSupport.idleFor(20);
        tap(web.recyclerView, 3);
        // The dialog returned by retryOffline, not the first one, takes the retry that succeeds;
        // position 3, greeting cards, is last in backend order and again gives id 14.
        Dialog again = retryOffline(shownDialog());
        online(true);
        again.findViewById(R.id.retrybtn).performClick();
        assertEquals("14", shadowOf(web).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void offlineAtStartTheNoInternetDialogReloadsTheCategoryListOnceOnline() throws Exception {
        homeStoresCategories();
        online(false);
        WebViewActivity web = open("https://example.com/a");
        // Offline, the page still loads; only the category list is held back, so the panel has no
        // adapter.
        assertEquals("https://example.com/a", loaded(web));
        assertNull(web.recyclerView.getAdapter());
        Dialog again = retryOffline(shownDialog());
        assertNull(web.recyclerView.getAdapter());
        online(true);
        again.findViewById(R.id.retrybtn).performClick();
        // Online, retry dismisses the dialog and fills the panel in backend order, since this test
        // stores no dropdown order.
        assertFalse(again.isShowing());
        web.moreLinksIcon.performClick();
        TestSupport.idleFor(20);
        assertEquals(Arrays.asList("birthday songs", "name songs", "party music", "greeting cards"), TestSupport.texts(web.recyclerView));

        online(false);
        WebViewActivity other = open("https://example.com/a");
        Dialog ask = shownDialog();
        online(true);
        // Here retry is pressed right after coming online, and one press is enough to load all
        // four categories.
        ask.findViewById(R.id.retrybtn).performClick();
        assertFalse(ask.isShowing());
        assertEquals(4, other.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void anSslErrorIsShownAndThePageIsNeverOpened() {
        WebViewActivity web = open("https://example.com/a");
        final List<String> answers = new ArrayList<>();
        // The handler only records which of its two methods the activity calls.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // SSL_EXPIRED gets its own message; the SSL_INVALID case below gets the general one.
        client.onReceivedSslError(web.webView, handler, new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "https://example.com/a"));
        AlertDialog ask = (AlertDialog) shownDialog();
        assertEquals(Arrays.asList("SSL Certificate Error", "The certificate has expired. The page is not opened.", "cancel", "continue"), texts(ask));
        // Both the continue and the cancel button answer the handler with cancel, so proceed is
        // never called.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        client.onReceivedSslError(web.webView, handler, new SslError(SslError.SSL_INVALID, (SslCertificate) null, "https://example.com/a"));
        ask = (AlertDialog) shownDialog();
        assertEquals("SSL Certificate error. The page is not opened.", texts(ask).get(1));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idleFor(20);
        assertEquals(Arrays.asList("cancel", "cancel"), answers);
    }
}
