// Stand-in for the real Facebook Audience Network SDK (ads services are not rebuilt here);
// only the members this app calls. See StandInAdServer for how loads are answered.
package com.facebook.ads;

public class AdError {
    /**
     * Has no code or message, unlike the SDK's NO_FILL.
     */
    public static final AdError NO_FILL = new AdError();
}
