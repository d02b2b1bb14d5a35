package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.zalvavik.bsongwithnamegermany.Activities.TestAdActivity;

/**
 * Ad callback for the test screen. Both onAdClosed() and onAdFailedToLoad() dismiss any loading
 * dialog and then leave the activity.
 */
public class TestAdCallback extends AdListener {
    public final TestAdActivity activity;

    public TestAdCallback(TestAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // onAdLoaded() calls show() on the activity's interstitial and does nothing else.
        activity.adMobInterstitial.show();
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.onBackPressed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.e("onError: ", "fffffggg");
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.onBackPressed();
    }
}
