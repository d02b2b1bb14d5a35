/*
 * onCreate covers the screen with the loading dialog. Online, it picks one interstitial by
 * AppConfig.adType and starts loading it with a listener that holds this activity; offline, it
 * closes at once. onBackPressed returns RESULT_OK with the caller's "where" value whether or not
 * an ad was shown.
 */
package com.zalvavik.bsongwithnamegermany.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.TestAdCallback;
import app.callbacks.TestAdListener;
import app.helpers.AppConfig;
import app.helpers.LoadingDialog;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

/**
 * Shows an interstitial over the loading dialog before a screen moves on. When the ad is closed
 * or fails, TestAdListener or TestAdCallback goes back, and the "where" extra is returned to the
 * caller's onActivityResult.
 */
public class TestAdActivity extends AppCompatActivity {

    /**
     * null when the caller set no extra, and then returned as null.
     */
    public String where;
    public LoadingDialog loadingDialog;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        where = getIntent().getStringExtra("where");

        loadingDialog = new LoadingDialog(this);
        // Shown before any load starts, so the screen stays covered while the ad is requested.
        loadingDialog.show();

        if (AppConfig.isNetworkAvailable(this)) {
            // "2" loads Google, any other ad type loads Facebook.
            if ("2".equals(AppConfig.adType)) {
                loadAdMobInterstitial();
            } else {
                loadFacebookInterstitial();
            }
        } else {
            // Offline no ad is tried.
            loadingDialog.dismiss();
            onBackPressed();
        }
    }

    /**
     * A null or empty configured id falls back to the default one, as in Exit_Activity.
     */
    public void loadFacebookInterstitial() {
        // The null check runs first so equals is never called on null. Both null and "" pick the
        // default id.
        if (AppConfig.fbInterstitialId != null && !AppConfig.fbInterstitialId.equals("")) {
            facebookInterstitial = new InterstitialAd(this, AppConfig.fbInterstitialId);
        } else {
            facebookInterstitial = new InterstitialAd(this, AppConfig.defaultFbInterstitialId);
        }
        // Loading is asynchronous, so onCreate returns with the dialog still up, and the listener
        // decides when to leave.
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new TestAdListener(this)).build());
    }

    public void loadAdMobInterstitial() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Same rule as for Facebook: a configured id wins unless it is null or empty. The id is
        // set before loadAd, which the request needs.
        if (AppConfig.googleInterstitialId != null && !AppConfig.googleInterstitialId.equals("")) {
            adMobInterstitial.setAdUnitId(AppConfig.googleInterstitialId);
        } else {
            adMobInterstitial.setAdUnitId(AppConfig.defaultGoogleInterstitialId);
        }
        adMobInterstitial.setAdListener(new TestAdCallback(this));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns "where" to the screen that opened this one and closes.
     */
    @Override
    public void onBackPressed() {
        // A new intent holding only "where". The result is RESULT_OK whenever this method runs,
        // including the offline path.
        Intent intent = new Intent();
        intent.putExtra("where", where);
        setResult(RESULT_OK, intent);
        // setResult comes before finish so the result is delivered as the activity closes.
        finish();
    }
}
