/*
 * Static helpers that Robolectric tests use to drive the app's screens without a device or the
 * real network. startBackend loads the JSON data into a local HTTP server and rewrites AppConfig's
 * static URLs, so every request the app builds from them reaches that server; the caller owns the
 * returned server and must stop it. Answers from Volley's threads take effect only when the main
 * looper is pumped, which waitFor does, while idleFor advances the looper clock so that delayed
 * posts run. The view, dialog and network helpers then act on what those posts produced, and
 * throughTestAd chains them to carry a screen through the test ad and back.
 */
package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvavik.bsongwithnamegermany.Activities.TestAdActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.helpers.AppConfig;
import backend.BackendStub;

/**
 * What the tests and the launcher share: the backend stand-in on loopback, waiting on the main looper, reading screens,
 * taps, dialogs, the network and the test ad.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in on a free loopback port and points the app's addresses (push too) at it. */
    public static BackendStub startBackend() throws Exception {
        // Port 0 lets the OS pick a free port, so runs don't collide; the data path is relative
        // and resolves against the working directory, so tests must run from a directory that
        // contains stubs/backend/data.json.
        BackendStub backend = BackendStub.start(0, "stubs/backend/data.json");
        // Each address reuses the server's real port and a path BackendStub answers (/jiotv/ with
        // get_category_data/<id> below it, and /apps); /fcm/send is not one of them, so push posts
        // get a 404.
        AppConfig.baseUrl = "http://127.0.0.1:" + backend.port() + "/jiotv/";
        AppConfig.marketUrl = "http://127.0.0.1:" + backend.port() + "/apps";
        AppConfig.pushUrl = "http://127.0.0.1:" + backend.port() + "/fcm/send";
        return backend;
    }

    /** Runs the main looper (Volley answers arrive on it from its own threads) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline: once 15 s have passed, the next failed check throws.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs every task already due before checking, so a condition that is already true
            // still returns after one pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // Gives Volley's worker threads time to post their answers before the next idle;
            // without it the loop would spin on an empty looper.
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock run on, as time passes on a device. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view cuts off its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; Buttons and other TextView subclasses count too, so button
        // labels appear in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A tap on a list's row as the finger gives it (down, then up), so the list's touch listener sees it. */
    public static void tap(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not currently laid out, and the next
        // line then throws NullPointerException, so the row must be on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the list, so this is the row's centre in the list's
        // own coordinates, as dispatchTouchEvent expects; a row at top 200 with height 100 gives y
        // 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, well below the long-press timeout, so the pair
        // reads as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the 10 ms post that follows an action run and returns the dialog it showed. */
    public static Dialog shownDialog() {
        // 20 ms covers the 10 ms delay; getLatestDialog gives null if no dialog was ever shown,
        // and the next line then throws NullPointerException.
        idleFor(20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps Retry on a no-internet dialog while offline: this dialog closes and a new one follows, which is returned. */
    public static Dialog retryOffline(Dialog dialog) {
        // The caller must have gone offline first with online(false); the click must dismiss the
        // dialog at once, and assertNotSame rejects reshowing the same dialog in place of a new
        // one.
        dialog.findViewById(R.id.retrybtn).performClick();
        assertFalse(dialog.isShowing());
        Dialog next = shownDialog();
        assertNotSame(dialog, next);
        return next;
    }

    /** Puts the device on a connected network, or takes it off every network. */
    public static void online(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the connectivity manager reports no network; the
        // connected case is a mobile network with subtype 0, marked available.
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the test ad a screen started (no fill, so it goes back), hands its result to the screen, returns what the screen starts next. */
    public static Intent throughTestAd(Activity screen, String where) {
        // getNextStartedActivity removes the intent from the screen's queue, so the call on the
        // last line sees only what the screen starts after the result.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(where, started.getStringExtra("where"));
        // setup() takes the ad through create, start and resume; the 400 ms idle then lets its
        // delayed work run until it finishes.
        TestAdActivity ad = Robolectric.buildActivity(TestAdActivity.class, started).setup().get();
        idleFor(400);
        assertTrue(ad.isFinishing());
        // Hands the ad's result code and intent to the screen's onActivityResult, as the system
        // would on return; the value returned is null if the screen starts nothing after that.
        shadowOf(screen).receiveResult(started, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        return shadowOf(screen).getNextStartedActivity();
    }
}
