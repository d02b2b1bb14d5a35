/*
 * Runs the app's start path from a plain main method. JUnitCore executes the single Robolectric
 * test, which starts the backend and builds the splash screen. It then builds the home screen from
 * the intent the splash screen started, waits for its list and prints every text on the home
 * screen.
 */
package com.zalvavik.bsongwithnamegermany;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

/**
 * Starts the app the way its host would, with Robolectric as the host: the backend stand-in on
 * loopback with the app's addresses pointed at it, then the launcher activity and the screen it
 * opens. Prints what the home screen shows. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // Set before JUnitCore creates the Robolectric runner, which reads it when it prepares its
        // Android classes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when the test passed; failure traces are printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendStub backend = TestSupport.startBackend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Building home from the intent the splash screen actually started keeps whatever extras
        // it put in.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The list comes back from the backend asynchronously, so printing waits until the adapter
        // exists and at least one row is laid out.
        TestSupport.waitFor(() -> home.adapter != null && home.recyclerView.getChildCount() > 0);
        System.out.println("Started " + next.getComponent().getShortClassName() + " from the launcher.");
        System.out.println("Home screen shows:");
        for (String text : TestSupport.texts(home.findViewById(R.id.drawer_layout))) {
            System.out.println("  " + text);
        }
        backend.stop();
    }
}
