// Stand-in for the real Facebook Audience Network SDK (ads services are not rebuilt here);
// only the members this app calls. See StandInAdServer for how loads are answered.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Empty here; the SDK's version makes the views clickable and tracks the ad's impression.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }
}
