/*
 * Drives the exit prompt that the home screen opens on Back, under Robolectric, against a per-test
 * backend and the two StandInAdServer classes, whose loads answer no fill unless a test fills
 * them. Each test reaches the prompt through openPrompt, taps a view and then idles the main
 * looper so the delayed ad path can run. Every path that leaves the app must end in one
 * ExitActivity start, which assertOpensExitActivity checks. The tests change static AppConfig
 * fields and the ad servers' fill state, so tearDown must put them back before the next test.
 */
package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.market.ExitActivity;
import com.zalvavik.bsongwithnamegermany.market.Exit_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.helpers.AppConfig;
import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class ExitPromptTest {

    /**
     * Star view ids in order, so STARS[n - 1] is the n-th star.
     */
    private static final int[] STARS = {R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5};

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        // The AppConfig fields and the ad servers' fill state are static and outlive a test, so
        // they are reset here: mode "1", both test-ad flags "0" and "fb" as the last network.
        com.facebook.ads.StandInAdServer.noFill();
        com.google.android.gms.ads.StandInAdServer.noFill();
        AppConfig.exitAdMode = "1";
        AppConfig.exitTestAdFlag = "0";
        AppConfig.backupTestAdFlag = "0";
        AppConfig.lastAdNetwork = "fb";
    }

    /** Opens the prompt as Back on the home screen does. */
    private static Exit_Activity openPrompt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        // Back on the home screen must have started an activity, and that intent is replayed to
        // build the prompt, so the prompt gets the same extras it would get in the app.
        return Robolectric.buildActivity(Exit_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void assertOpensExitActivity(Activity from, Intent next) {
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared for equality, so any extra flag on the exit intent also fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, next.getFlags());
        assertTrue(from.isFinishing());
    }

    @Test
    public void yesShowsTheLoadingDialogAndTheInterstitialThenExitActivityEndsTheApp() {
        Exit_Activity prompt = openPrompt();
        // In mode "1" both networks are asked when nothing fills (case 0 below). Here only the
        // Facebook loads are filled, so a null fallbackInterstitial shows that Google was never
        // asked.
        com.facebook.ads.StandInAdServer.fillNextLoads("Ad", "Body", "Install");
        prompt.findViewById(R.id.yes).performClick();
        assertTrue(prompt.loadingDialog.isShowing());
        // At 400 ms the ad is still pending and nothing has started. By 800 ms the dialog is gone
        // and the exit intent has been sent.
        TestSupport.idleFor(400);
        assertNull(shadowOf(prompt).getNextStartedActivity());
        TestSupport.idleFor(400);

        assertFalse(prompt.loadingDialog.isShowing());
        assertNull(prompt.fallbackInterstitial);
        Intent exit = shadowOf(prompt).getNextStartedActivity();
        assertOpensExitActivity(prompt, exit);
        // ExitActivity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void exitAdModePicksTheNetworksAndEveryEndOpensExitActivity() {
        // mode, filled by Google, then whether Facebook and Google were asked
        String[] modes = {"1", "2", "2", "3", "3"};
        boolean[] googleFills = {false, false, true, false, false};
        // Case 0 is mode "1" with nothing filled, and both networks are asked. Cases 1 and 2 are
        // mode "2", which asks only Google whether or not it fills. Cases 3 and 4 run mode "3"
        // with the same inputs but expect opposite networks, so the pick depends on state left by
        // the previous prompt, and the order of the cases matters.
        boolean[][] asked = {{true, true}, {false, true}, {false, true}, {true, false}, {false, true}};
        for (int i = 0; i < modes.length; i++) {
            AppConfig.exitAdMode = modes[i];
            if (googleFills[i]) {
                com.google.android.gms.ads.StandInAdServer.fillNextLoads("Ad", "Body", "Install");
            }
            Exit_Activity prompt = openPrompt();
            prompt.findViewById(R.id.yes).performClick();
            assertTrue(prompt.loadingDialog.isShowing());
            TestSupport.idleFor(1000);
            // Clearing the Google fill right away limits it to this pass.
            com.google.android.gms.ads.StandInAdServer.noFill();
            // interstitialAd is non-null only if Facebook was asked, and fallbackInterstitial only
            // if Google was.
            assertEquals("case " + i, asked[i][0], prompt.interstitialAd != null);
            assertEquals("case " + i, asked[i][1], prompt.fallbackInterstitial != null);
            assertFalse(prompt.loadingDialog.isShowing());
            assertOpensExitActivity(prompt, shadowOf(prompt).getNextStartedActivity());
        }
    }

    @Test
    public void testAdFlagOpensTestAdActivityWhoseResultOpensExitActivity() {
        String[] modes = {"1", "2", "3"};
        for (String mode : modes) {
            AppConfig.exitAdMode = mode;
            AppConfig.lastAdNetwork = "fb";
            // Modes "1" and "3" get the test ad from exitTestAdFlag and mode "2" from
            // backupTestAdFlag. lastAdNetwork is reset on every pass so that mode "3" always
            // starts from the same state.
            AppConfig.exitTestAdFlag = mode.equals("2") ? "0" : "1";
            AppConfig.backupTestAdFlag = mode.equals("2") ? "1" : "0";
            Exit_Activity prompt = openPrompt();
            prompt.findViewById(R.id.yes).performClick();

            // Peeking leaves the intent queued so that throughTestAd can take it and answer it.
            // The test-ad intent carries isexit set to true.
            assertTrue(shadowOf(prompt).peekNextStartedActivity().getBooleanExtra("isexit", false));
            // While a test ad is shown, no interstitial is requested from either network.
            assertNull(prompt.interstitialAd);
            assertNull(prompt.fallbackInterstitial);
            assertOpensExitActivity(prompt, TestSupport.throughTestAd(prompt, "yes"));
        }
    }

    @Test
    public void starsFillUpToTheTappedOneFourAndFiveRateInTheStoreNoAndOfflineYesClose() {
        Exit_Activity prompt = openPrompt();
        // Tapping 4 and then 3 checks that a lower tap also clears the stars above it.
        for (int tapped : new int[]{4, 3}) {
            prompt.findViewById(STARS[tapped - 1]).performClick();
            for (int s = 1; s <= 5; s++) {
                ImageView star = prompt.findViewById(STARS[s - 1]);
                assertEquals("tapped " + tapped + ", star " + s,
                        s <= tapped ? R.drawable.ic_star_selected : R.drawable.ic_star_unselected,
                        shadowOf(star.getDrawable()).getCreatedFromResId());
            }
            Intent store = shadowOf(prompt).getNextStartedActivity();
            // Ratings below 4 start nothing, while 4 and 5 open the store page for this package.
            if (tapped < 4) {
                assertNull(store);
            } else {
                assertEquals("market://details?id=" + prompt.getPackageName(), store.getDataString());
            }
        }
        prompt.findViewById(R.id.no).performClick();
        assertTrue(prompt.isFinishing());

        prompt = openPrompt();
        // Offline, a five-star tap only shows a toast. Yes then closes the prompt with the loading
        // dialog down and without starting ExitActivity.
        TestSupport.online(false);
        prompt.findViewById(R.id.star_5).performClick();
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
        prompt.findViewById(R.id.yes).performClick();
        TestSupport.idleFor(1000);
        assertNull(shadowOf(prompt).getNextStartedActivity());
        assertFalse(prompt.loadingDialog.isShowing());
        assertTrue(prompt.isFinishing());
    }
}
