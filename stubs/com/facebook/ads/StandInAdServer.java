// Stand-in for the real Facebook Audience Network SDK (ads services are not rebuilt here);
// only the members this app calls. See StandInAdServer for how loads are answered.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The one place that decides how this stand-in answers loads. With no ad server every load
 * reports "no fill" (onError with AdError.NO_FILL). A test may call fillNextLoads(...): every load
 * started after that call fills with an ad showing the given texts, until noFill() is called.
 * Results always arrive later on the main looper, DELAY_MS after loadAd, never synchronously.
 */
public final class StandInAdServer {
    /** How long after loadAd (and after show()) the result is reported on the main looper. */
    public static final long DELAY_MS = 300;

    private static String[] fill;

    private StandInAdServer() {
    }

    /** Test hook: loads started from now on fill with an ad having these texts. */
    public static synchronized void fillNextLoads(String advertiserName, String bodyText, String callToAction) {
        fill = new String[]{advertiserName, bodyText, callToAction};
    }

    /** Test hook: loads started from now on answer "no fill" again (the default). */
    public static synchronized void noFill() {
        fill = null;
    }

    /** The texts a load started now fills with, or null for no fill. */
    static synchronized String[] nextLoad() {
        return fill;
    }

    static void later(Runnable report, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(report, delayMillis);
    }
}
