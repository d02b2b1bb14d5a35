// Stand-in for the real Google Mobile Ads SDK (ads services are not rebuilt here);
// only the members this app calls. See com.google.android.gms.ads.StandInAdServer for how loads are answered.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdLoadedListener;
    private AdListener adListener;

    private AdLoader() {
    }

    /** Reports the loaded ad or onAdFailedToLoad DELAY_MS later, on the main looper. */
    public void loadAd(AdRequest adRequest) {
        // The AdRequest is ignored here; the SDK sends it to its ad servers.
        final String[] fill = StandInAdServer.nextLoad();
        StandInAdServer.later(new Runnable() {
            @Override
            public void run() {
                if (fill == null) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError());
                    }
                } else if (nativeAdLoadedListener != null) {
                    nativeAdLoadedListener.onUnifiedNativeAdLoaded(new LoadedAd(fill[0], fill[1], fill[2]));
                }
            }
        }, StandInAdServer.DELAY_MS);
    }

    public static class Builder {
        private final AdLoader adLoader = new AdLoader();

        /**
         * Context and ad unit id are ignored here; the SDK loads ads for that ad unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            adLoader.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adLoader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return adLoader;
        }
    }

    /** The ad the loader hands out, with the texts the test gave; it carries no icon. */
    private static class LoadedAd extends UnifiedNativeAd {
        private final String headline;
        private final String body;
        private final String callToAction;

        LoadedAd(String headline, String body, String callToAction) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
        }

        @Override
        public String getHeadline() {
            return headline;
        }

        @Override
        public String getBody() {
            return body;
        }

        @Override
        public String getCallToAction() {
            return callToAction;
        }

        @Override
        public MediaContent getMediaContent() {
            return null;
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public NativeAd.Image getIcon() {
            return null;
        }
    }
}
