/*
 * Runs the home screen end to end under Robolectric. Each test launches through SplashActivity,
 * waits for the backend's category reply, and then taps views to check the grid, the recent and
 * most-used cards, web search, the drawer and the offline dialogs. Category rows live in the app's
 * SQLite table DigitalSevaTable and settings in the appname_prefs file; row and store read and
 * seed that table directly, and prefs writes settings that the next launch reads.
 * MainActivity.categoryList is static and survives launches, so it is cleared around every launch
 * and test, and tearDown restores the backend addresses that one test changes.
 */
package com.zalvavik.bsongwithnamegermany;

import static com.zalvavik.bsongwithnamegermany.TestSupport.idleFor;
import static com.zalvavik.bsongwithnamegermany.TestSupport.online;
import static com.zalvavik.bsongwithnamegermany.TestSupport.retryOffline;
import static com.zalvavik.bsongwithnamegermany.TestSupport.shownDialog;
import static com.zalvavik.bsongwithnamegermany.TestSupport.tap;
import static com.zalvavik.bsongwithnamegermany.TestSupport.texts;
import static com.zalvavik.bsongwithnamegermany.TestSupport.throughTestAd;
import static com.zalvavik.bsongwithnamegermany.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;
import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.PrivacyWebViewActivity;
import com.zalvavik.bsongwithnamegermany.Activities.SettingsActivity;
import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;
import com.zalvavik.bsongwithnamegermany.HistoryDateWise.DateWiseHistoryActivity;
import com.zalvavik.bsongwithnamegermany.market.MarketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.helpers.AppConfig;
import app.helpers.DigitalSevaDbHelper;
import app.helpers.PrefsHelper;
import app.helpers.SaveHideStore;
import app.model.BrowserItem;
import backend.BackendStub;

/** The home screen's jobs, each run from the launcher against the backend stand-in (ads answer no fill). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The four category names as a fresh install shows them, with ids 11, 12, 13 and 14 in this
     * order.
     */
    private static final List<String> GRID = Arrays.asList("Birthday Songs", "Name Songs", "Party Music", "Greeting Cards");

    private BackendStub backend;
    private Context context;
    /** The splash screen of the last launch. */
    private SplashActivity splash;
    /**
     * Read once at construction, before any test rewrites AppConfig, so that tearDown can put the
     * three backend addresses back.
     */
    private final String[] addresses = {AppConfig.baseUrl, AppConfig.marketUrl, AppConfig.pushUrl};

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        context = RuntimeEnvironment.getApplication();
        // categoryList is static and every launch adds to it, so a leftover from another test
        // would meet launchAndLoad's size check too early.
        MainActivity.categoryList.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
        AppConfig.baseUrl = addresses[0];
        AppConfig.marketUrl = addresses[1];
        AppConfig.pushUrl = addresses[2];
        MainActivity.categoryList.clear();
    }

    private MainActivity launch() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's next started intent opens home, as it does in the app. The splash
        // activity is kept so tests can check that it finished.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Launches and waits until the reply's four categories were handled and the grid is laid out. */
    private MainActivity launchAndLoad() throws Exception {
        MainActivity.categoryList.clear();
        MainActivity home = launch();
        // Waits for two conditions: the reply's four categories are in categoryList, and the grid
        // shows every adapter item. With one category hidden, the adapter holds 3 items while
        // categoryList still reaches 4.
        waitFor(() -> MainActivity.categoryList.size() == 4 && home.recyclerView.getChildCount() == home.adapter.getItemCount());
        return home;
    }

    private static void assertOpensCategory(String id, Intent intent) {
        assertEquals(ListDetilasActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    private static void tapCard(RecyclerView card) {
        // The tap goes to the image in the first child, which is the card's top entry.
        card.getChildAt(0).findViewById(R.id.imageiv).performClick();
    }

    /** counter, mostusedcounter, date, categoryid and the number of rows with the name. */
    private long[] row(String name) {
        // Names are matched exactly and are stored lower-cased, so callers pass "party music" for
        // the grid's "Party Music".
        try (Cursor c = new DigitalSevaDbHelper(context).getReadableDatabase().rawQuery(
                "SELECT counter, mostusedcounter, date, categoryid FROM DigitalSevaTable WHERE categoryname = ?", new String[]{name})) {
            // If moveToFirst fails there is no row, and the name becomes the failure message. The
            // last element, the row count, lets tests catch duplicate rows.
            assertTrue(name, c.moveToFirst());
            return new long[]{c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getCount()};
        }
    }

    private void store(String id, String name, int counter, int mostUsed, long date) {
        ContentValues values = new ContentValues();
        values.put("categoryid", id);
        values.put("categoryname", name);
        values.put("categoryimage", "");
        values.put("counter", counter);
        values.put("mostusedcounter", mostUsed);
        values.put("date", date);
        // Rows written before a launch stand for categories that were already used; categoryimage
        // is left empty.
        new DigitalSevaDbHelper(context).getWritableDatabase().insert("DigitalSevaTable", null, values);
    }

    private SharedPreferences prefs() {
        // The tests rely on the app reading ORDERBYONHOME, NIGHTMODE, RECENTUSED and MOSTUSED from
        // this file.
        return context.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE);
    }

    // 1. Home grid

    @Test
    public void homeGridShowsTheFetchedCategoriesAndStoresThemWithZeroCounters() throws Exception {
        MainActivity home = launchAndLoad();
        assertEquals(MainActivity.class.getName(), home.getIntent().getComponent().getClassName());
        // The splash screen has finished once it started home.
        assertTrue(splash.isFinishing());
        assertEquals(GRID, texts(home.recyclerView));
        long[] party = row("party music");
        assertEquals(13, party[3]);
        // New rows start with counter, mostusedcounter and date at 0, and Party Music gets id 13.
        assertEquals(0, party[0] + party[1] + party[2]);
    }

    @Test
    public void homeGridKeepsStoredRowsFollowsTheSavedOrderAndLeavesHiddenNamesOut() throws Exception {
        // Seeded values: Party Music has counter 2, mostusedcounter 2 and date 5; Name Songs has
        // counter 7 and zeros for the rest.
        store("13", "party music", 2, 2, 5L);
        store("12", "name songs", 7, 0, 0L);
        launchAndLoad();
        // The hide list is saved after the first launch and read by the next one, which leaves
        // Greeting Cards out.
        new SaveHideStore().saveSaveHideList(context, Arrays.asList("Greeting Cards"));
        MainActivity priority = launchAndLoad();
        assertEquals(Arrays.asList("Party Music", "Name Songs", "Birthday Songs"), texts(priority.recyclerView));
        // Fetching Party Music again neither added a second row nor reset its counter of 2.
        assertEquals(1, row("party music")[4]);
        assertEquals(2, row("party music")[0]);

        prefs().edit().putString("ORDERBYONHOME", "Name").commit();
        assertEquals(Arrays.asList("Birthday Songs", "Name Songs", "Party Music"), texts(launchAndLoad().recyclerView));
        prefs().edit().putString("ORDERBYONHOME", "Browsing History").commit();
        // The "Browsing History" order follows counter: Name Songs 7, Party Music 2, Birthday
        // Songs 0.
        assertEquals(Arrays.asList("Name Songs", "Party Music", "Birthday Songs"), texts(launchAndLoad().recyclerView));
        // A hidden category still keeps its single stored row.
        assertEquals(1, row("greeting cards")[4]);
    }

    @Test
    public void offlineHomeShowsNoInternetAndRetryLoadsTheGridOnceOnline() throws Exception {
        online(false);
        MainActivity home = launch();
        // Two retries while still offline leave a no-internet dialog up, and no adapter has been
        // built.
        Dialog dialog = retryOffline(retryOffline(shownDialog()));
        assertNull(home.adapter);
        online(true);
        dialog.findViewById(R.id.retrybtn).performClick();
        // Retrying online closes the dialog, and the grid then loads.
        assertFalse(dialog.isShowing());
        waitFor(() -> home.adapter != null && home.recyclerView.getChildCount() == 4);
        assertEquals(GRID, texts(home.recyclerView));
    }

    @Test
    public void aReplyWithoutCategoryNamesShowsTheParsingError() throws Exception {
        // Pointing baseUrl at the market address returns a reply without category_name, so parsing
        // fails.
        AppConfig.baseUrl = AppConfig.marketUrl;
        MainActivity home = launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the JSON exception's message after a fixed prefix.
        assertEquals("Json parsing error: No value for category_name", ShadowToast.getTextOfLatestToast());
        assertNull(home.adapter);
        // The failure happens before any category is stored.
        assertTrue(new DigitalSevaDbHelper(context).getAllCategories().isEmpty());
    }

    // 2. Filter

    @Test
    public void typingFiltersTheGridAndTheBackArrowClearsIt() throws Exception {
        MainActivity home = launchAndLoad();
        home.searchButton.performClick();
        assertEquals(View.VISIBLE, home.searchLayout.getVisibility());
        // Filtering ignores case: "SONGS" keeps the two names that contain "Songs".
        home.searchBox.setText("SONGS");
        // A short idle lets the filter result reach the grid.
        idleFor(10);
        assertEquals(Arrays.asList("Birthday Songs", "Name Songs"), texts(home.recyclerView));
        // The back arrow closes the search bar, shows the recent layout again and restores the
        // full grid.
        home.backButton.performClick();
        idleFor(10);
        assertEquals(View.GONE, home.searchLayout.getVisibility());
        assertEquals(View.VISIBLE, home.recentLayout.getVisibility());
        assertEquals(GRID, texts(home.recyclerView));
    }

    // 3. Open a category

    @Test
    public void tappingACategoryCountsItAndOpensItsEntriesAfterTheTestAd() throws Exception {
        MainActivity home = launchAndLoad();
        // Position 2 is Party Music, id 13.
        tap(home.recyclerView, 2);
        long[] party = row("party music");
        assertEquals(1, party[0]);
        assertEquals(1, party[1]);
        // One tap raises both counters from 0 to 1 and sets a non-zero date.
        assertTrue(party[2] > 0);
        // The category opens only after the test ad answers, with the tag "listDetails".
        assertOpensCategory("13", throughTestAd(home, "listDetails"));
    }

    @Test
    public void offlineTapShowsNoInternetAndRetryOpensTheCategoryOnceOnline() throws Exception {
        MainActivity home = launchAndLoad();
        online(false);
        // Position 1 is Name Songs, id 12. An offline tap does not count it.
        tap(home.recyclerView, 1);
        assertEquals(0, row("name songs")[0]);
        Dialog dialog = retryOffline(shownDialog());
        assertNull(shadowOf(home).getNextStartedActivity());
        online(true);
        dialog.findViewById(R.id.retrybtn).performClick();
        // Retrying once online starts the category screen directly, with no test ad in between.
        assertOpensCategory("12", shadowOf(home).getNextStartedActivity());
    }

    // 4. Recent and most-used cards

    @Test
    public void cardItemsOpenTheirCategoryAfterTheTestAd() throws Exception {
        store("12", "name songs", 4, 4, 200L);
        // Name Songs has the later date (200) and Party Music the higher use (9), so each card has
        // a different top entry.
        store("13", "party music", 9, 9, 100L);
        MainActivity home = launchAndLoad();
        // The seeded rows make both cards show, unlike the fresh install in the next test.
        assertEquals(View.VISIBLE, home.recentUsedCard.getVisibility());
        assertEquals(View.VISIBLE, home.mostUsedCard.getVisibility());
        waitFor(() -> home.recentRecyclerView.getChildCount() == 2 && home.mostUsedRecyclerView.getChildCount() == 2);
        tapCard(home.recentRecyclerView);
        assertOpensCategory("12", throughTestAd(home, "recent"));
        tapCard(home.mostUsedRecyclerView);
        assertOpensCategory("13", throughTestAd(home, "mostseen"));
    }

    @Test
    public void cardsListUpToThreeLatestAndMostUsedVisibleRowsAndOnlyWithEntries() throws Exception {
        MainActivity fresh = launchAndLoad();
        // While every counter is still 0, neither card shows.
        assertEquals(View.GONE, fresh.recentUsedCard.getVisibility());
        assertEquals(View.GONE, fresh.mostUsedCard.getVisibility());

        SQLiteDatabase db = new DigitalSevaDbHelper(context).getWritableDatabase();
        // Birthday Songs gets counter 9, mostusedcounter 9 and date 300. Name Songs gets counter 8
        // and mostusedcounter 3, with date left at 0. Greeting Cards gets counter 7,
        // mostusedcounter 7 and date 500. Party Music stays all 0.
        db.execSQL("UPDATE DigitalSevaTable SET counter = 9, mostusedcounter = 9, date = 300 WHERE categoryid = '11'");
        db.execSQL("UPDATE DigitalSevaTable SET counter = 8, mostusedcounter = 3 WHERE categoryid = '12'");
        db.execSQL("UPDATE DigitalSevaTable SET counter = 7, mostusedcounter = 7, date = 500 WHERE categoryid = '14'");
        // The hide list matches regardless of case, so "GREETING CARDS" removes Greeting Cards
        // from both cards.
        new SaveHideStore().saveSaveHideList(context, Arrays.asList("GREETING CARDS"));
        MainActivity home = launchAndLoad();
        waitFor(() -> home.recentRecyclerView.getChildCount() == 1 && home.mostUsedRecyclerView.getChildCount() == 1);
        // Name Songs is off the recent card because its date is 0. It is off the most-used card
        // with mostusedcounter 3, while 4 is enough below and in the other tests. Birthday Songs
        // is left alone on both cards.
        assertEquals(Arrays.asList("Birthday Songs"), texts(home.recentRecyclerView));
        assertEquals(Arrays.asList("Birthday Songs"), texts(home.mostUsedRecyclerView));

        // Setting date = id makes dates rise in insertion order, and every row now has
        // mostusedcounter 4.
        db.execSQL("UPDATE DigitalSevaTable SET date = id, mostusedcounter = 4");
        new SaveHideStore().saveSaveHideList(context, Arrays.asList());
        MainActivity all = launchAndLoad();
        waitFor(() -> all.recentRecyclerView.getChildCount() == 3 && all.mostUsedRecyclerView.getChildCount() == 3);
        // These are the three latest dates; Birthday Songs, which was inserted first, drops off.
        assertEquals(Arrays.asList("Greeting Cards", "Party Music", "Name Songs"), texts(all.recentRecyclerView));
        // With mostusedcounter tied at 4, the order follows counter 9, 8 and 7, and Party Music,
        // with counter 0, is left out as the fourth.
        assertEquals(Arrays.asList("Birthday Songs", "Name Songs", "Greeting Cards"), texts(all.mostUsedRecyclerView));
    }

    @Test
    public void closeIconAsksThenHidesTheCardAndItStaysHidden() throws Exception {
        // A single used row makes both cards show, each with its close icon.
        store("11", "birthday songs", 4, 4, 100L);
        MainActivity home = launchAndLoad();
        home.closeRecentIcon.performClick();
        // Cancel keeps the card visible.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelbutton).performClick();
        assertEquals(View.VISIBLE, home.recentUsedCard.getVisibility());
        home.closeRecentIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        home.closeMostUsedIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        assertEquals(View.GONE, home.recentUsedCard.getVisibility());
        assertEquals(View.GONE, home.mostUsedCard.getVisibility());
        // Yes hides each card and stores false under RECENTUSED and MOSTUSED, which the next
        // launch reads.
        assertFalse(prefs().getBoolean("RECENTUSED", true));
        assertFalse(prefs().getBoolean("MOSTUSED", true));
        MainActivity again = launchAndLoad();
        assertEquals(View.GONE, again.recentUsedCard.getVisibility());
        assertEquals(View.GONE, again.mostUsedCard.getVisibility());
    }

    @Test
    public void offlineCardTapsShowTheirNoInternetDialogsWhoseRetryOpensTheCategoryOnceOnline() throws Exception {
        store("11", "birthday songs", 4, 4, 100L);
        MainActivity home = launchAndLoad();
        waitFor(() -> home.recentRecyclerView.getChildCount() == 1 && home.mostUsedRecyclerView.getChildCount() == 1);
        online(false);
        for (RecyclerView card : Arrays.asList(home.recentRecyclerView, home.mostUsedRecyclerView)) {
            tapCard(card);
            // noneedbtn dismisses the dialog left up after the retry, and nothing starts while
            // offline.
            retryOffline(shownDialog()).findViewById(R.id.noneedbtn).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // Retry once online: on the first dialog of the recent card, on the rebuilt one of the other.
        tapCard(home.recentRecyclerView);
        Dialog dialog = shownDialog();
        online(true);
        dialog.findViewById(R.id.retrybtn).performClick();
        assertFalse(dialog.isShowing());
        // Unlike a grid retry, a card retry goes through the test ad, tagged "recent" here and
        // "mostseen" below.
        assertOpensCategory("11", throughTestAd(home, "recent"));
        online(false);
        tapCard(home.mostUsedRecyclerView);
        dialog = retryOffline(shownDialog());
        online(true);
        dialog.findViewById(R.id.retrybtn).performClick();
        assertFalse(dialog.isShowing());
        assertOpensCategory("11", throughTestAd(home, "mostseen"));
    }

    // 5. Web search

    @Test
    public void searchActionAndIconOpenTheDefaultEngineWithTheEncodedQuery() throws Exception {
        MainActivity home = launchAndLoad();
        home.searchButton.performClick();
        // The query is form-encoded: spaces become + and & becomes %26.
        home.searchBox.setText("rock & roll");
        home.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("https://www.google.com/search?q=rock+%26+roll", search.getStringExtra("loadurl"));
        // googledsearch is 1 for a search started from home.
        assertEquals(1, search.getIntExtra("googledsearch", 0));
        home.voiceSearchIcon.performClick();
        // The voice search icon builds the same address from the same text.
        assertEquals(search.getStringExtra("loadurl"), shadowOf(home).getNextStartedActivity().getStringExtra("loadurl"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, search).setup().get();
        assertEquals(View.VISIBLE, web.searchLayout.getVisibility());
        // WebViewActivity opens with its search bar showing the query still encoded.
        assertEquals("rock+%26+roll", web.searchBox.getText().toString());
    }

    @Test
    public void offlineSearchActionShowsNoInternetAndItsRetryReloadsTheCategories() throws Exception {
        online(false);
        MainActivity home = launch();
        // noneedbtn dismisses the launch's no-internet dialog so that a search can be typed.
        shownDialog().findViewById(R.id.noneedbtn).performClick();
        home.searchBox.setText("jazz");
        home.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Dialog dialog = shownDialog();
        online(true);
        dialog.findViewById(R.id.retrybtn).performClick();
        // Retrying from the search dialog starts no activity; it reloads the categories instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        waitFor(() -> home.adapter != null && home.recyclerView.getChildCount() == 4);
    }

    @Test
    public void offlineSearchIconShowsNoInternetAndRetryOpensTheChosenEngineOnceOnline() throws Exception {
        MainActivity home = launchAndLoad();
        // Bing is stored under DEFAULTBROWSURL, and the search icon uses it instead of the default
        // engine.
        PrefsHelper.saveSearchEngine("DEFAULTBROWSURL", new BrowserItem(R.drawable.bingicon, "Bing", "https://www.bing.com/search?q="));
        online(false);
        home.searchBox.setText("köln");
        home.voiceSearchIcon.performClick();
        Dialog dialog = retryOffline(shownDialog());
        assertNull(shadowOf(home).getNextStartedActivity());
        online(true);
        dialog.findViewById(R.id.retrybtn).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        // ö is percent-encoded as its two UTF-8 bytes, C3 and B6. The encoded query is also passed
        // as searchedquery.
        assertEquals("https://www.bing.com/search?q=k%C3%B6ln", search.getStringExtra("loadurl"));
        assertEquals("k%C3%B6ln", search.getStringExtra("searchedquery"));
    }

    // 6. Drawer

    @Test
    public void drawerItemsOpenTheirPagesAndChoosers() throws Exception {
        MainActivity home = launchAndLoad();
        home.drawerOpenIcon.performClick();
        // Privacy Policy and Contact Us both open PrivacyWebViewActivity; the loadurl and
        // toolbartitle extras pick the page and its title.
        home.privacyPolicyRow.performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(AppConfig.privacyPolicyUrl, privacy.getStringExtra("loadurl"));
        assertEquals("Privacy Policy", privacy.getStringExtra("toolbartitle"));
        home.contactUsRow.performClick();
        Intent contact = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyWebViewActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform", contact.getStringExtra("loadurl"));
        assertEquals("Contact Us", contact.getStringExtra("toolbartitle"));

        // The store link for this package, which Share App sends as text and Rate Us opens.
        String store = "https://play.google.com/store/apps/details?id=com.zalvavik.bsongwithnamegermany";
        home.shareAppRow.performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text ends with a blank line followed by the store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + store));
        home.rateUsRow.performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, rate.getAction());
        // Rate Us wraps, in a chooser, an intent whose data is the store link.
        assertEquals(store, ((Intent) rate.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // The more icon's frame animation is already running after launch.
        assertTrue(((AnimationDrawable) home.moreIcon.getDrawable()).isRunning());
        home.moreIcon.performClick();
        assertEquals(MarketActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Market keeps home open, while History and Settings finish it, so a second launch is
        // needed to reach Settings.
        assertFalse(home.isFinishing());
        home.historyRow.performClick();
        assertEquals(DateWiseHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        MainActivity other = launchAndLoad();
        other.settingsRow.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void whatsNewAndAboutShowTheirDialogsInTheCurrentTheme() throws Exception {
        MainActivity light = launchAndLoad();
        // light is launched before NIGHTMODE is set and dark after it, so the two activities
        // differ only in the theme read at launch.
        prefs().edit().putBoolean("NIGHTMODE", true).commit();
        MainActivity dark = launchAndLoad();
        for (MainActivity home : Arrays.asList(light, dark)) {
            int background = home.getResources().getColor(home == dark ? R.color.darkbg : R.color.lightbg);
            for (View row : Arrays.asList(home.whatsNewRow, home.aboutAppRow)) {
                row.performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                // The dialog background is darkbg for the dark launch and lightbg for the light
                // one.
                assertEquals(background, ((ColorDrawable) dialog.findViewById(R.id.linearlayout).getBackground()).getColor());
                // Only the What's New dialog contains textView6.
                assertEquals(row == home.whatsNewRow, dialog.findViewById(R.id.textView6) != null);
                // The yes button dismisses either dialog.
                dialog.findViewById(R.id.yesbutton).performClick();
                assertFalse(dialog.isShowing());
            }
        }
    }
}
