// Stand-in for the real Facebook Audience Network SDK (ads services are not rebuilt here);
// only the members this app calls. See StandInAdServer for how loads are answered.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Context and placement id are ignored here; the SDK requests ads for that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /** Reports onAdLoaded or onError to the config's listener, DELAY_MS later. */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        final String[] fill = StandInAdServer.nextLoad();
        StandInAdServer.later(new Runnable() {
            @Override
            public void run() {
                loaded = fill != null;
                if (listener == null) {
                    return;
                }
                if (fill == null) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        }, StandInAdServer.DELAY_MS);
    }

    /** A loaded ad reports displayed, then dismissed DELAY_MS later; otherwise returns false. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        StandInAdServer.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }
        }, 0);
        // Dismissal here follows on its own after DELAY_MS and no impression is logged; with the
        // SDK, dismissal comes only when the user closes the ad.
        StandInAdServer.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        }, StandInAdServer.DELAY_MS);
        return true;
    }

    /** The listener reaches the ad only through the built config passed to loadAd. */
    public static class InterstitialAdLoadConfigBuilder {
        private final InterstitialLoadAdConfig config = new InterstitialLoadAdConfig();

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener interstitialAdListener) {
            config.listener = interstitialAdListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return config;
        }
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;
    }
}
