// Stand-in for the real Facebook Audience Network SDK (ads services are not rebuilt here);
// only the members this app calls. See StandInAdServer for how loads are answered.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;
    private String[] texts;

    NativeAdBase(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /** Reports onAdLoaded or onError to the config's listener, DELAY_MS later. */
    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        final String[] fill = StandInAdServer.nextLoad();
        StandInAdServer.later(new Runnable() {
            @Override
            public void run() {
                texts = fill;
                if (listener == null) {
                    return;
                }
                if (fill == null) {
                    listener.onError(NativeAdBase.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(NativeAdBase.this);
                }
            }
        }, StandInAdServer.DELAY_MS);
    }

    public boolean isAdLoaded() {
        return texts != null;
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return texts == null ? null : texts[0];
    }

    public String getAdBodyText() {
        return texts == null ? null : texts[1];
    }

    public String getAdCallToAction() {
        return texts == null ? null : texts[2];
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null && !getAdCallToAction().isEmpty();
    }

    public String getAdSocialContext() {
        // Always null here; the SDK gives the ad's social context text when it has one.
        return null;
    }

    public String getSponsoredTranslation() {
        // A fixed English word here; the SDK returns it translated for the device's language.
        return texts == null ? null : "Sponsored";
    }

    /** The listener reaches the ad only through the built config passed to loadAd. */
    public static class NativeAdLoadConfigBuilder {
        private final NativeLoadAdConfig config = new NativeLoadAdConfig();

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener nativeAdListener) {
            config.listener = nativeAdListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return config;
        }
    }

    public static class NativeLoadAdConfig {
        private NativeAdListener listener;
    }
}
