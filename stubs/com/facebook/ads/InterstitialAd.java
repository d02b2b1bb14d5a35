// Stand-in for the real Facebook Audience Network SDK (ads services are not rebuilt here);
// only the members this app calls. See StandInAdServer for how loads are answered.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /** Reports onAdLoaded or onError to the listener attached by then, DELAY_MS later. */
    public void loadAd() {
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

    /** withAdListener attaches the listener to this ad; the config need not be passed to loadAd(). */
    public class InterstitialAdLoadConfigBuilder {
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener interstitialAdListener) {
            listener = interstitialAdListener;
            return this;
        }
    }
}
