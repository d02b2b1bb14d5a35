package com.zalvavik.bsongwithnamegermany;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.helpers.AppConfig;
import backend.BackendStub;

/** What the tests and the launcher share: the backend stand-in on loopback, waiting on the main looper, reading screens. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in on a free loopback port and points the app's addresses (push too) at it. */
    public static BackendStub startBackend() throws Exception {
        BackendStub backend = BackendStub.start(0, "stubs/backend/data.json");
        AppConfig.baseUrl = "http://127.0.0.1:" + backend.port() + "/jiotv/";
        AppConfig.marketUrl = "http://127.0.0.1:" + backend.port() + "/apps";
        AppConfig.pushUrl = "http://127.0.0.1:" + backend.port() + "/fcm/send";
        return backend;
    }

    /** Runs the main looper (Volley answers arrive on it from its own threads) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
