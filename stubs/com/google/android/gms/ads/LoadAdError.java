// Stand-in for the real Google Mobile Ads SDK (ads services are not rebuilt here);
// only the members this app calls. See com.google.android.gms.ads.StandInAdServer for how loads are answered.
package com.google.android.gms.ads;

/** What a load that found no ad ("no fill") reports. */
public final class LoadAdError {
}
