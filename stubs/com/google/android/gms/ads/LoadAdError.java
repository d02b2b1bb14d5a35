// Stand-in for the real Google Mobile Ads SDK (ads services are not rebuilt here);
// only the members this app calls. See com.google.android.gms.ads.StandInAdServer for how loads are answered.
package com.google.android.gms.ads;

public final class LoadAdError {
    /** The code the real SDK gives for "no fill". */
    static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
