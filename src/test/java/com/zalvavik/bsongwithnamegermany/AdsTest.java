/*
 * Checks which ad network each screen's native slot shows. It sets the static ad fields of
 * AppConfig, queues fills or no-fills on the two StandInAdServer classes, opens the screens with
 * Robolectric and idles the main looper. A slot is judged only by which container holds its
 * network's headline text, so each assertion is a compact string of "fb", "g" or "-" per screen.
 * Fills must be queued before a screen is opened, because loading starts during setup; tearDown
 * returns the fields and both servers to their defaults for the next test.
 */
package com.zalvavik.bsongwithnamegermany;

import static com.zalvavik.bsongwithnamegermany.TestSupport.idleFor;
import static com.zalvavik.bsongwithnamegermany.TestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;
import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;
import com.zalvavik.bsongwithnamegermany.market.Exit_Activity;
import com.zalvavik.bsongwithnamegermany.market.MarketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.helpers.AppConfig;
import backend.BackendStub;

/** Native ads on home, entries, browser, market and exit: which network each asks, the fallback, the rendering. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // These fields are static and outlive a test, so every test starts from the same network
        // names.
        AppConfig.alternateAdNetwork = "Google";
        AppConfig.currentAdNetwork = "Google";
        AppConfig.primaryAdNetwork = "fb";
        AppConfig.adNetwork = "fb";
    }

    @After
    public void tearDown() {
        // Clears any fills the test left unused and puts the types and the exit mode back to "1".
        fill(false, false);
        AppConfig.adNetworkType = "1";
        AppConfig.adType = "1";
        AppConfig.nativeAdMode = "1";
        backend.stop();
    }

    /** Makes the next loads of each network fill (with "FB name"/"G head" ads) or answer no fill. */
    private static void fill(boolean facebook, boolean google) {
        com.facebook.ads.StandInAdServer.noFill();
        // Both networks are reset to no fill before anything is queued, so earlier fills never
        // carry over; fill(false, true) leaves Facebook answering no fill and Google filling.
        com.google.android.gms.ads.StandInAdServer.noFill();
        if (facebook) {
            com.facebook.ads.StandInAdServer.fillNextLoads("FB name", "FB body", "FB act");
        }
        if (google) {
            com.google.android.gms.ads.StandInAdServer.fillNextLoads("G head", "G body", "G act");
        }
    }

    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("id", "11");
        intent.putExtra("loadurl", AppConfig.baseUrl);
        // setup takes the activity through create and resume, so ad loading has already begun when
        // this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** "fb", "g", both or "-": which network's ad a slot's two containers show. */
    private static String shown(ViewGroup facebook, ViewGroup google) {
        // Only each network's headline is looked for: Facebook alone gives "fb", both give "fbg",
        // neither gives "-".
        String shown = (texts(facebook).contains("FB name") ? "fb" : "") + (texts(google).contains("G head") ? "g" : "");
        return shown.isEmpty() ? "-" : shown;
    }

    /** Opens home, entries, browser and market with this ad type and tells what each shows after each 300 ms. */
    private static String openFourScreens(String adType, int answers) {
        AppConfig.adNetworkType = adType;
        AppConfig.adType = adType;
        MainActivity home = open(MainActivity.class);
        ListDetilasActivity entries = open(ListDetilasActivity.class);
        WebViewActivity browser = open(WebViewActivity.class);
        MarketActivity market = open(MarketActivity.class);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < answers; i++) {
            // Each round idles 300 ms and then reads all four slots; with answers set to 2, the
            // second group shows what a fallback load put in place.
            idleFor(300);
            shown.append(i == 0 ? "" : ", ").append(shown(home.adFacebookContainer, home.adGoogleContainer)).append(' ')
                    .append(shown(entries.fbAdContainer, entries.googleAdContainer)).append(' ')
                    .append(shown(browser.facebookAdContainer, browser.googleAdContainer)).append(' ')
                    .append(shown(market.facebookAdContainer, market.googleAdContainer));
        }
        return shown.toString();
    }

    /** Opens the exit prompt with this mode and tells what its large and its banner slot show after 300 ms. */
    private static String openExit(String mode, int millis) {
        AppConfig.nativeAdMode = mode;
        Exit_Activity exit = open(Exit_Activity.class);
        idleFor(millis);
        return shown(exit.nativeAdContainer, exit.googleNativeContainer) + " "
                + shown(exit.bannerAdContainer, exit.googleBannerContainer);
    }

    @Test
    public void adTypeOneLoadsFacebookAndTypeTwoLoadsGoogle() {
        fill(true, true);
        // Type 1 asks Facebook on every screen and type 2 asks Google.
        assertEquals("fb fb fb fb", openFourScreens("1", 1));
        assertEquals("g g g g", openFourScreens("2", 1));
    }

    @Test
    public void adTypeThreeAlternatesTheNetworksOnEachOpen() {
        fill(true, true);
        // Type 3 alternates from screen to screen, and the next batch starts where the last one
        // left off: g fb g fb, then fb g fb g, then g fb g fb.
        assertEquals("g fb g fb", openFourScreens("3", 1));
        assertEquals("fb g fb g", openFourScreens("3", 1));
        assertEquals("g fb g fb", openFourScreens("3", 1));
    }

    @Test
    public void exitPromptFillsItsLargeAndBannerSlotsByItsMode() {
        fill(true, true);
        // Modes 1 and 2 split the two slots between the networks in opposite ways; modes 3 and 4
        // give both slots to one network.
        assertEquals("fb g", openExit("1", 300));
        assertEquals("g fb", openExit("2", 300));
        assertEquals("fb fb", openExit("3", 300));
        assertEquals("g g", openExit("4", 300));
    }

    @Test
    public void noFillFromOneNetworkLoadsTheOther() {
        fill(false, true);
        // After the no fill, the first 300 ms show nothing; by the second round every screen has
        // loaded the other network.
        assertEquals("- - - -, g g g g", openFourScreens("1", 2));
        // The exit prompt gets 600 ms, enough for the failed load and the fallback to finish.
        assertEquals("g g", openExit("3", 600));
        fill(true, false);
        assertEquals("- - - -, fb fb fb fb", openFourScreens("2", 2));
        assertEquals("fb fb", openExit("4", 600));
    }

    @Test
    public void filledAdIsRenderedWithItsTextsAndItsMissingAssetsHidden() {
        AppConfig.adType = "1";
        // A null call-to-action text is passed to check how a missing asset is shown.
        com.facebook.ads.StandInAdServer.fillNextLoads("FB name", "FB body", null);
        ListDetilasActivity entries = open(ListDetilasActivity.class);
        WebViewActivity browser = open(WebViewActivity.class);
        idleFor(300);
        // The entries layout adds a "Sponsored" label between name and body; the browser's layout
        // has none.
        assertEquals(Arrays.asList("FB name", "Sponsored", "FB body"), texts(entries.fbAdContainer));
        assertEquals(View.INVISIBLE, entries.findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals(Arrays.asList("FB name", "FB body"), texts(browser.facebookAdContainer));

        AppConfig.adType = "2";
        AppConfig.adNetworkType = "2";
        com.google.android.gms.ads.StandInAdServer.fillNextLoads("G head", "G body", "G act");
        entries = open(ListDetilasActivity.class);
        idleFor(300);
        assertEquals(Arrays.asList("G head", "G body", "G act"), texts(entries.googleAdContainer));
        // An ad without icon, price and store hides the icon as GONE but keeps price and store as
        // INVISIBLE.
        assertEquals(View.GONE, entries.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, entries.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.INVISIBLE, entries.findViewById(R.id.ad_store).getVisibility());

        com.google.android.gms.ads.StandInAdServer.fillNextLoads("G head", null, "G act");
        MainActivity home = open(MainActivity.class);
        idleFor(300);
        assertEquals(Arrays.asList("G head", "G act"), texts(home.adGoogleContainer));
        // Home uses its own Google layout with tvDescription and ivLogo: the null body is
        // INVISIBLE and the logo, which is never supplied, is GONE.
        assertEquals(View.INVISIBLE, home.adGoogleContainer.findViewById(R.id.tvDescription).getVisibility());
        assertEquals(View.GONE, home.adGoogleContainer.findViewById(R.id.ivLogo).getVisibility());
    }
}
