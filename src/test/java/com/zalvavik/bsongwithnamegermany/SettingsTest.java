/*
 * Walks each settings feature end to end: every test reaches SettingsActivity through the home
 * screen's settings row, changes a setting, then checks the stored preference or database rows and
 * how newly built home screens and the in-app browser follow it. home() goes through
 * SplashActivity and waits for the backend's categories to reach the static
 * MainActivity.categoryList, which setUp and tearDown clear so each test starts from an empty
 * list. Category taps go straight to CategoryClickListener to build usage counts, and dialogs are
 * picked up through TestSupport.shownDialog after the delay with which they are built.
 */
package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.SingleRequest;
import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.SettingsActivity;
import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.HistoryAdapter;
import app.helpers.PrefsHelper;
import app.helpers.SaveHideStore;
import app.model.CategoryRecord;
import app.model.PriorityItem;
import backend.BackendStub;

/** The settings screen's jobs, from the drawer's settings row to the home screen and browser that follow them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Opaque background colours the night-mode switch alternates between, compared against
     * ColorDrawable backgrounds.
     */
    private static final int DARK_BG = 0xFF121212, LIGHT_BG = 0xFFF2F2F2;
    /**
     * The four backend categories in alphabetical order, used both for the name sort and for the
     * rows of the show/hide dialog.
     */
    private static final List<String> BY_NAME = List.of("birthday songs", "greeting cards", "name songs", "party music");

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        MainActivity.categoryList.clear();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        MainActivity.categoryList.clear();
    }

    /** The home screen as the launcher opens it, once the backend's categories are stored and shown. */
    private MainActivity home() throws Exception {
        // Snapshot of the list before this home screen loads, so the wait below cannot pass on
        // entries left by an earlier home() call.
        List<PriorityItem> before = new ArrayList<>(MainActivity.categoryList);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // On a second call the list already holds four entries, so the wait also needs its last
        // entry to be one not in the snapshot, added for this screen.
        TestSupport.waitFor(() -> MainActivity.categoryList.size() >= 4
                && !before.contains(MainActivity.categoryList.get(MainActivity.categoryList.size() - 1)));
        return home;
    }

    /** Settings as the drawer's settings row opens it. */
    private SettingsActivity settings(MainActivity home) {
        home.settingsRow.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    private WebViewActivity browser() {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("loadurl", "https://example.com/")).setup().get();
    }

    /** Taps a category in the home grid, through the grid's click listener, as often as asked. */
    private void open(MainActivity home, String name, int times) {
        // Position in the home screen's browsingList; an unknown name gives -1, which is passed to
        // the listener unchanged.
        int position = names(home.browsingList).indexOf(name);
        for (int i = 0; i < times; i++) {
            // A new listener is made for each tap and given a null view, since only the position
            // is used here.
            home.new CategoryClickListener().onItemClick(null, position);
        }
    }

    private static List<String> names(List<CategoryRecord> records) {
        List<String> names = new ArrayList<>();
        for (CategoryRecord record : records) {
            names.add(record.categoryName);
        }
        return names;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the tests read the same file the app writes its settings
        // to.
        return app().getSharedPreferences("appname_prefs", 0);
    }

    private static boolean choose(View row, int item) {
        row.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener with the item taken from the popup's own menu and returns its
        // result, so tests can tell a handled choice from an ignored one.
        return shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Taps a card whose dialog is built 10 ms later, and returns that dialog with its list laid out. */
    private static Dialog dialog(View card) {
        card.performClick();
        // TestSupport.shownDialog covers the 10 ms before the dialog is built, so the tap and the
        // lookup can follow each other directly.
        return TestSupport.shownDialog();
    }

    private static CheckedTextView row(Dialog dialog, String name) {
        RecyclerView rows = dialog.findViewById(R.id.recyclerviewshowhide);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Searches only laid-out children, so a name whose row is not on screen ends in the
            // AssertionError below.
            CheckedTextView row = rows.getChildAt(i).findViewById(android.R.id.text1);
            if (row.getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** What Glide was last asked to show in the view. */
    private static Object glideModel(ImageView view) throws Exception {
        // Glide keeps the requested model in a private field of SingleRequest, and the request is
        // stored as a tag on the target view.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    private int[] stored(SettingsActivity settings, String name) {
        CategoryRecord row = settings.historyDb.getCategoryByName(name);
        // Returns counter, mostUsedCounter and 1 or 0 for whether a date has been stored, so one
        // array comparison covers a whole row.
        return new int[]{row.counter, row.mostUsedCounter, row.date > 0 ? 1 : 0};
    }

    @Test
    public void sortOrderRowsStoreAndShowTheChoiceAndTheHomeGridAndMoreLinksFollowIt() throws Exception {
        MainActivity home = home();
        open(home, "party music", 2);
        open(home, "greeting cards", 1);
        SettingsActivity settings = settings(home);
        assertEquals("Priority", settings.onHomePageText.getText().toString());
        assertEquals("Priority", settings.inBrowsingDropdownText.getText().toString());
        assertTrue(choose(settings.inHomePageLayout, R.id.asname));
        assertTrue(choose(settings.inDropdownLayout, R.id.asbrowsinghistory));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // An item added from outside the sort choices is not handled, so the listener returns
        // false.
        assertFalse(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().add(0, 1, 0, "Other")));
        assertEquals("Name", prefs().getString("ORDERBYONHOME", null));
        assertEquals("Browsing History", prefs().getString("ORDERBYINDROPDOWN", null));
        assertEquals("Name", settings.onHomePageText.getText().toString());
        assertEquals("Browsing History", settings.inBrowsingDropdownText.getText().toString());

        // A freshly built home screen lists its grid in name order after "Name" is chosen.
        assertEquals(BY_NAME, names(home().adapter.items));
        List<String> moreLinks = names(((HistoryAdapter) browser().adapter).items);
        // Party music was opened twice and greeting cards once, and the browser's list starts with
        // them in that order.
        assertEquals(List.of("party music", "greeting cards"), moreLinks.subList(0, 2));
    }

    @Test
    public void nightModeSwitchStoresItRecoloursSettingsAndItsDialogsAndTheOtherScreensOpenDark() throws Exception {
        SettingsActivity settings = settings(home());
        assertFalse(settings.nightModeSwitch.isChecked());
        assertEquals(LIGHT_BG, background(settings.scrollView));
        settings.nightModeSwitch.performClick();
        assertTrue(prefs().getBoolean("NIGHTMODE", false));
        assertEquals(DARK_BG, background(settings.scrollView));
        // Night mode also recolours the settings texts, not only the backgrounds.
        assertEquals(0xFFE0E0E0, settings.textView1.getCurrentTextColor());
        Dialog showHide = dialog(settings.showHideSitesCard);
        assertEquals(DARK_BG, background(showHide.findViewById(R.id.linearlayout)));
        assertEquals(0xFFE0E0E0, row(showHide, "party music").getCurrentTextColor());
        showHide.dismiss();

        MainActivity home = home();
        assertEquals(DARK_BG, background(home.mainScrollLayout));
        assertEquals(DARK_BG, background(browser().moreLinksLayout));
        SettingsActivity reopened = settings(home);
        assertTrue(reopened.nightModeSwitch.isChecked());
        assertEquals(DARK_BG, background(reopened.scrollView));
        reopened.nightModeSwitch.performClick();
        assertFalse(prefs().getBoolean("NIGHTMODE", true));
        assertEquals(LIGHT_BG, background(reopened.scrollView));
        // A dialog opened after night mode is turned off takes the light background again.
        assertEquals(LIGHT_BG, background(dialog(reopened.clearMostUsedButton).findViewById(R.id.linearlayout)));
    }

    @Test
    public void cardSwitchesStoreTheirFlagsAndTheHomeCardsFollowThem() throws Exception {
        MainActivity home = home();
        // Four opens of one category are enough for a newly built home screen to show both the
        // recent and the most-used card.
        open(home, "birthday songs", 4);
        home = home();
        assertEquals(View.VISIBLE, home.recentUsedCard.getVisibility());
        assertEquals(View.VISIBLE, home.mostUsedCard.getVisibility());
        SettingsActivity settings = settings(home);
        assertTrue(settings.recentUsedSwitch.isChecked() && settings.mostUsedSwitch.isChecked());
        settings.recentUsedSwitch.performClick();
        settings.mostUsedSwitch.performClick();
        assertFalse(prefs().getBoolean("RECENTUSED", true));
        assertFalse(prefs().getBoolean("MOSTUSED", true));

        home = home();
        assertEquals(View.GONE, home.recentUsedCard.getVisibility());
        assertEquals(View.GONE, home.mostUsedCard.getVisibility());
        settings = settings(home);
        assertFalse(settings.recentUsedSwitch.isChecked() || settings.mostUsedSwitch.isChecked());
        // Turning only the recent switch back on brings back the recent card while the most-used
        // card stays hidden.
        settings.recentUsedSwitch.performClick();
        home = home();
        assertEquals(View.VISIBLE, home.recentUsedCard.getVisibility());
        assertEquals(View.GONE, home.mostUsedCard.getVisibility());
    }

    @Test
    public void clearMostUsedAndClearRecentAskThenResetTheRowsAsWrittenAndTheCardsGo() throws Exception {
        MainActivity home = home();
        open(home, "birthday songs", 4);
        open(home, "name songs", 3);
        open(home, "party music", 2);
        SettingsActivity settings = settings(home);
        // Cancelling the question leaves the counts as they were: birthday songs still has its
        // most-used count of 4.
        Dialog ask = dialog(settings.clearMostUsedButton);
        assertTrue(TestSupport.texts(ask.getWindow().getDecorView()).contains("Clear the most used sites history?"));
        ask.findViewById(R.id.cancelbutton).performClick();
        assertFalse(ask.isShowing());
        assertEquals(4, stored(settings, "birthday songs")[1]);

        ask = dialog(settings.clearMostUsedButton);
        ask.findViewById(R.id.yesbutton).performClick();
        assertFalse(ask.isShowing());
        // After confirming, the rows opened four and three times lose their most-used count while
        // party music, opened twice, keeps its 2; counters and dates stay untouched in every row.
        assertArrayEquals(new int[]{4, 0, 1}, stored(settings, "birthday songs"));
        assertArrayEquals(new int[]{3, 0, 1}, stored(settings, "name songs"));
        assertArrayEquals(new int[]{2, 2, 1}, stored(settings, "party music"));
        home = home();
        assertEquals(View.GONE, home.mostUsedCard.getVisibility());
        assertEquals(View.VISIBLE, home.recentUsedCard.getVisibility());

        open(home, "party music", 2);
        open(home, "greeting cards", 1);
        settings = settings(home);
        ask = dialog(settings.clearRecentUsedButton);
        assertTrue(TestSupport.texts(ask.getWindow().getDecorView()).contains("Clear the recently used sites history?"));
        ask.findViewById(R.id.yesbutton).performClick();
        assertFalse(ask.isShowing());
        // Clearing recent zeroes every counter and date but leaves most-used counts: party music
        // holds 4, its kept 2 plus 2 new opens, and greeting cards 1.
        assertArrayEquals(new int[]{0, 0, 0}, stored(settings, "birthday songs"));
        assertArrayEquals(new int[]{0, 4, 0}, stored(settings, "party music"));
        assertArrayEquals(new int[]{0, 1, 0}, stored(settings, "greeting cards"));
        // The most-used reset goes by the most-used count: party music, at counter 0, drops its 4.
        dialog(settings.clearMostUsedButton).findViewById(R.id.yesbutton).performClick();
        assertArrayEquals(new int[]{0, 0, 0}, stored(settings, "party music"));
        // With both resets done neither card has anything to show, and the recent card is gone.
        assertEquals(View.GONE, home().recentUsedCard.getVisibility());
    }

    private static void assertArrayEquals(int[] expected, int[] actual) {
        // Compares the arrays' string forms, so a failure message prints both arrays in full.
        assertEquals(Arrays.toString(expected), Arrays.toString(actual));
    }

    @Test
    public void showHideDialogChecksEachCategoryAndUncheckingHidesItFromGridCardsAndMoreLinks() throws Exception {
        MainActivity home = home();
        open(home, "name songs", 4);
        open(home, "party music", 4);
        SettingsActivity settings = settings(home);
        Dialog dialog = dialog(settings.showHideSitesCard);
        RecyclerView rows = dialog.findViewById(R.id.recyclerviewshowhide);
        // The dialog lists every category, hidden or not, so its count matches the full name list.
        assertEquals(BY_NAME.size(), rows.getAdapter().getItemCount());
        for (String name : BY_NAME) {
            assertTrue(row(dialog, name).isChecked());
        }
        // Unchecking a row writes the hidden name to SaveHideStore at once; the cancel button then
        // only closes the dialog and undoes nothing.
        row(dialog, "name songs").performClick();
        assertFalse(row(dialog, "name songs").isChecked());
        assertEquals(List.of("name songs"), new SaveHideStore().getSaveHideList(app()));
        dialog.findViewById(R.id.cancelbutton).performClick();
        assertFalse(dialog.isShowing());

        home = home();
        assertFalse(names(home.adapter.items).contains("name songs"));
        // Name songs and party music were both opened four times, so with name songs hidden only
        // party music remains in each card.
        assertEquals(List.of("party music"), names(home.recentAdapter.items));
        assertEquals(List.of("party music"), names(home.mostUsedAdapter.items));
        assertFalse(names(((HistoryAdapter) browser().adapter).items).contains("name songs"));

        dialog = dialog(settings(home).showHideSitesCard);
        // Reopened, the dialog still lists all four categories, with the hidden one unchecked.
        assertEquals(BY_NAME.size(), ((RecyclerView) dialog.findViewById(R.id.recyclerviewshowhide)).getAdapter().getItemCount());
        assertFalse(row(dialog, "name songs").isChecked());
        row(dialog, "name songs").performClick();
        assertEquals(List.of(), new SaveHideStore().getSaveHideList(app()));
        // Hiding never touched the database: all four categories are still stored and come back in
        // name order.
        assertEquals(BY_NAME, names(home().dbHelper.getCategoriesSortedByName()));
    }

    @Test
    public void defaultEngineTapStoresItShowsItClosesTheDialogAndBothSearchBoxesUseIt() throws Exception {
        SettingsActivity settings = settings(home());
        assertEquals("Google", settings.engineNameText.getText().toString());
        assertEquals(R.drawable.googleicon, glideModel(settings.searchEngineImage));
        Dialog dialog = dialog(settings.defaultSearchEngineCard);
        RecyclerView engines = dialog.findViewById(R.id.recyclerviewopenedtabs);
        // Eight engines are listed; the fifth, at child index 4, is DuckDuckGo.
        assertEquals(8, engines.getAdapter().getItemCount());
        TextView duckDuckGo = engines.getChildAt(4).findViewById(R.id.browsername);
        assertEquals("DuckDuckGo", duckDuckGo.getText().toString());
        duckDuckGo.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("DuckDuckGo", settings.engineNameText.getText().toString());
        assertEquals(R.drawable.duckduckgoicon, glideModel(settings.searchEngineImage));
        assertEquals("https://duckduckgo.com/?q=", PrefsHelper.getSearchEngine("DEFAULTBROWSURL").url);

        MainActivity home = home();
        home.searchBox.setText("a b");
        home.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The home search box starts the browser with the query appended to the engine's URL and
        // the space encoded as "+".
        assertEquals("https://duckduckgo.com/?q=a+b", shadowOf(home).getNextStartedActivity().getStringExtra("loadurl"));
        WebViewActivity browser = browser();
        browser.searchBox.setText("x y");
        browser.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The browser's own search box loads the query into its WebView instead of starting
        // another activity.
        assertEquals("https://duckduckgo.com/?q=x+y", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals("DuckDuckGo", settings(home).engineNameText.getText().toString());
    }

    @Test
    public void backOpensHomeAndClosesSettings() throws Exception {
        SettingsActivity settings = settings(home());
        // Back starts the home screen and finishes settings.
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
