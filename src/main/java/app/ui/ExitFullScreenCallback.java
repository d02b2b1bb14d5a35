package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.zalvavik.bsongwithnamegermany.market.Exit_Activity;

public class ExitFullScreenCallback extends AdListener {
    public final Exit_Activity activity;

    public ExitFullScreenCallback(Exit_Activity exitActivity) {
        this.activity = exitActivity;
    }

    /**
     * Both this method and onAdClosed dismiss the loading dialog if one exists and then open the exit
     * screen, so either path ends on that screen.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.e("onError: ", "fffffggg");
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.openExitScreen();
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.openExitScreen();
    }

    @Override
    public void onAdLoaded() {
        activity.fallbackInterstitial.show();
    }
}
