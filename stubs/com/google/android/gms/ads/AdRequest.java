// Stand-in for the real Google Mobile Ads SDK (ads services are not rebuilt here);
// only the members this app calls. See com.google.android.gms.ads.StandInAdServer for how loads are answered.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Builds a request with no targeting, unlike the real one.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
