/*
 * Runs the interstitial on a TestAdActivity. The ad is shown as soon as it loads. A load error and
 * the user closing the ad are handled the same way: the activity's loading dialog is dismissed if
 * it exists, and the activity goes back. The click, display and impression callbacks do nothing.
 */
package app.callbacks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zalvavik.bsongwithnamegermany.Activities.TestAdActivity;

public class TestAdListener implements InterstitialAdListener {
    public final TestAdActivity activity;

    public TestAdListener(TestAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.facebookInterstitial.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // Going back on both paths means the screen closes whether or not an ad was shown.
        activity.onBackPressed();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.onBackPressed();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
