// Stand-in for the real Google Mobile Ads SDK (ads services are not rebuilt here);
// only the members this app calls. See com.google.android.gms.ads.StandInAdServer for how loads are answered.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignores the id, so loadAd works without one; the real SDK throws IllegalStateException when
     * loadAd runs before an ad unit id is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Reports onAdLoaded or onAdFailedToLoad to the listener set by then, DELAY_MS later. */
    public void loadAd(AdRequest adRequest) {
        final String[] fill = StandInAdServer.nextLoad();
        StandInAdServer.later(new Runnable() {
            @Override
            public void run() {
                loaded = fill != null;
                if (adListener == null) {
                    return;
                }
                if (fill == null) {
                    adListener.onAdFailedToLoad(new LoadAdError());
                } else {
                    adListener.onAdLoaded();
                }
            }
        }, StandInAdServer.DELAY_MS);
    }

    /** A loaded ad reports onAdOpened, then onAdClosed DELAY_MS later; otherwise nothing happens. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandInAdServer.later(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        }, 0);
        StandInAdServer.later(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        }, StandInAdServer.DELAY_MS);
    }
}
