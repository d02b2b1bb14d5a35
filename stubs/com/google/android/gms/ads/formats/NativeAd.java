// Stand-in for the real Google Mobile Ads SDK (ads services are not rebuilt here);
// only the members this app calls. See com.google.android.gms.ads.StandInAdServer for how loads are answered.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /** An image asset of a native ad, such as its icon. */
    public abstract static class Image {
        /**
         * The real Image also has getUri and getScale.
         */
        public abstract Drawable getDrawable();
    }
}
