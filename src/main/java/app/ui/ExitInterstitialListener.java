/*
 * Reacts to an interstitial ad for Exit_Activity. The ad is shown as soon as it loads. A load
 * error and the user closing the ad both dismiss any loading dialog and open the exit screen, so
 * either outcome ends there. Clicks, impressions and display take no action.
 */
package app.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zalvavik.bsongwithnamegermany.market.Exit_Activity;

public class ExitInterstitialListener implements InterstitialAdListener {
    public final Exit_Activity activity;

    public ExitInterstitialListener(Exit_Activity exitActivity) {
        this.activity = exitActivity;
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.openExitScreen();
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Shows activity.interstitialAd rather than the ad passed in.
        activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.openExitScreen();
    }


}
