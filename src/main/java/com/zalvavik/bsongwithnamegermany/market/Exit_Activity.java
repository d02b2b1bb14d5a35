/*
 * Runs an exit confirmation window that shows native ads, a five-star rating row and yes/no
 * buttons, with every ad choice driven by static fields in AppConfig. onCreate fills in blank mode
 * strings, requests one native ad and one native banner according to AppConfig.nativeAdMode, and
 * wires the buttons and stars. Pressing yes shows the loading dialog and starts a Facebook, AdMob
 * or test interstitial according to AppConfig.exitAdMode. When the interstitial handled here is
 * dismissed, or TestAdActivity returns, openExitScreen replaces the task with ExitActivity. Each
 * loader's failure callback starts the other network's loader of the same format, so the two
 * networks take over from each other.
 */
package com.zalvavik.bsongwithnamegermany.market;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.helpers.AppConfig;
import app.ui.ExitFullScreenCallback;
import app.ui.ExitInterstitialListener;
import app.text.TextCapitalizer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zalvavik.bsongwithnamegermany.Activities.TestAdActivity;
import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

/**
 * A full-width window whose height follows its content. The ad objects are kept in fields so that
 * asynchronous listener callbacks can check that the ad they were handed is still the current one.
 */
public class Exit_Activity extends AppCompatActivity {
    /**
     * Log tag for the native banner listener, taken from MarketActivity's simple name.
     */
    public static final String TAG = MarketActivity.class.getSimpleName();
    /**
     * Non-cancelable progress dialog, built once in onCreate and shown by the yes handler before
     * any interstitial or test ad is requested. It is dismissed in onInterstitialDismissed and in
     * onActivityResult.
     */
    public Dialog loadingDialog;

    /**
     * The current Facebook native ad. Each loadNativeAd call replaces it, and onAdLoaded returns
     * early for any ad that is not this one.
     */
    public NativeAd nativeAd;
    public NativeBannerAd nativeBannerAd;
    /**
     * Host for the Facebook native ad view; the Google containers are filled by loadGoogleNative
     * and loadGoogleNativeBanner.
     */
    public NativeAdLayout nativeAdContainer;
    public LinearLayout googleNativeContainer, googleBannerContainer, nativeAdView;
    /**
     * Host for the rendered Facebook native banner; its background is made transparent once a
     * banner is rendered.
     */
    public ViewGroup bannerAdContainer;
    /**
     * Size passed to NativeBannerAdView.render when drawing the Facebook banner.
     */
    public NativeBannerAdView.Type bannerType = NativeBannerAdView.Type.HEIGHT_120;
    /**
     * Colors are assigned by loadNativeBanner before each load and read in its onAdLoaded, which
     * turns them into NativeAdViewAttributes.
     */
    public int backgroundColor;
    public int titleTextColor;
    public int descriptionTextColor;
    public int buttonBorderColor;
    public int buttonTextColor;

    /**
     * Facebook interstitial shared by loadInterstitial and loadBackupInterstitial. Each call
     * replaces it, and loadInterstitial's onAdLoaded shows whatever this field holds at that
     * moment.
     */
    public InterstitialAd interstitialAd;
    /**
     * Records which button triggered an ad; set to "yes" by the yes handler and by openTestAd.
     */
    public String adAction = "";
    /**
     * AdMob interstitial, created anew on each loadAdmobInterstitial call.
     */
    public com.google.android.gms.ads.InterstitialAd fallbackInterstitial;

    /**
     * Opens this app's store page. The market scheme is tried first, and the web URL is used when
     * no app handles it (ActivityNotFoundException). Offline, a short toast appears and nothing
     * opens.
     */
    public static void openMarket(Exit_Activity exit_activity) {
        // Offline, no intent is built and only the toast below appears.
        if (AppConfig.isNetworkAvailable(exit_activity)) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + exit_activity.getPackageName()));
            // NO_HISTORY keeps the store screen out of the back stack, and MULTIPLE_TASK with
            // NEW_DOCUMENT open it as a separate document task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                exit_activity.startActivity(intent);
                // Returning here skips the offline toast at the end.
                return;
            } catch (ActivityNotFoundException unused) {
                // The web fallback intent carries none of the flags set above.
                exit_activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + exit_activity.getPackageName())));
                return;
            }
        }
        Toast.makeText(exit_activity.getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so this call comes first; it
        // goes through the AppCompat delegate.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit_e);
        // The window spans the screen width but is only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Built once and reused on every yes press. Being non-cancelable, the back key cannot
        // dismiss it while an ad loads.
        loadingDialog = new Dialog(Exit_Activity.this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.ad_load_dialog);

        // Yes: picks an interstitial path from AppConfig.exitAdMode, or just closes when offline.
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Blank or null config strings are replaced with defaults so the switch and the
                // equals calls below always receive a non-null value.
                if (AppConfig.exitAdMode == null || AppConfig.exitAdMode.equals("")) {
                    AppConfig.exitAdMode = "1";
                }

                if (AppConfig.exitTestAdFlag == null || AppConfig.exitTestAdFlag.equals("")) {
                    AppConfig.exitTestAdFlag = "0";
                }

                if (AppConfig.backupTestAdFlag == null || AppConfig.backupTestAdFlag.equals("")) {
                    AppConfig.backupTestAdFlag = "0";
                }

                adAction = "yes";
                // Without a network no ad is tried; onBackPressed finishes this activity, and the
                // exit screen is not opened.
                if (AppConfig.isNetworkAvailable(Exit_Activity.this)) {


                    // "1" and any unknown mode try the Facebook interstitial, "2" tries AdMob, and
                    // "3" alternates between them. In every branch a test flag of "1" sends the
                    // user to TestAdActivity instead.
                    switch (AppConfig.exitAdMode) {

                        case "1":
                            if (loadingDialog != null)
                                loadingDialog.show();
                            if (AppConfig.exitTestAdFlag.equals("1")) {
                                openTestAd("yes");
                            } else {
                                loadInterstitial("yes");
                            }
                            break;

                        case "2":
                            if (loadingDialog != null)
                                loadingDialog.show();

                            if (AppConfig.backupTestAdFlag.equals("1")) {
                                openTestAd("yes");
                            } else {
                                loadAdmobInterstitial();
                            }
                            break;

                        case "3":

                            // Alternation through the shared lastAdNetwork: with "fb" stored, this
                            // press loads loadBackupInterstitial and stores "google"; the next
                            // press then takes the else branch, loads AdMob and stores "fb" again.
                            // The first branch checks exitTestAdFlag and the second checks
                            // backupTestAdFlag.
                            if (AppConfig.lastAdNetwork.equals("fb")) {

                                if (loadingDialog != null)
                                    loadingDialog.show();
                                AppConfig.lastAdNetwork = "google";

                                if (AppConfig.exitTestAdFlag.equals("1")) {
                                    openTestAd("yes");
                                } else {
                                    loadBackupInterstitial();
                                }
                            } else {

                                if (loadingDialog != null)
                                    loadingDialog.show();
                                AppConfig.lastAdNetwork = "fb";

                                if (AppConfig.backupTestAdFlag.equals("1")) {
                                    openTestAd("yes");
                                } else {
                                    loadAdmobInterstitial();
                                }
                            }

                            break;

                        default:
                            if (loadingDialog != null)
                                loadingDialog.show();
                            if (AppConfig.exitTestAdFlag.equals("1")) {
                                openTestAd("yes");
                            } else {
                                loadInterstitial("yes");
                            }
                            break;
                    }

                } else {
                    onBackPressed();
                }


            }
        });
        // No: closes this window with no ad and no exit screen.
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Same defaults as in the yes handler, applied here so the native switch below never
        // receives null.
        if (AppConfig.exitAdMode == null || AppConfig.exitAdMode.equals("")) {
            AppConfig.exitAdMode = "1";
        }
        if (AppConfig.nativeAdMode == null || AppConfig.nativeAdMode.equals("")) {
            AppConfig.nativeAdMode = "1";
        }
        // Looked up but not used further in this method.
        RelativeLayout layout = findViewById(R.id.layout_top);

        nativeAdContainer = findViewById(R.id.native_fad_container);
        googleNativeContainer = findViewById(R.id.native_gad_container);
        bannerAdContainer = findViewById(R.id.adView_fads);
        googleBannerContainer = findViewById(R.id.adView_gads);

        // Native ads are requested only when online. The try block covers exceptions thrown while
        // the loaders are set up; the listener callbacks run later, after onCreate has returned.
        if (AppConfig.isNetworkAvailable(Exit_Activity.this)) {
            try {
                // Each mode pairs one large native ad with one native banner: "1" Facebook native
                // and Google banner, "2" Google native and Facebook banner, "3" both Facebook, "4"
                // both Google, and anything else behaves like "1".
                switch (AppConfig.nativeAdMode) {

                    case "1":
                        loadNativeAd();
                        loadGoogleNativeBanner();

                        break;

                    case "2":
                        loadGoogleNative();
                        loadNativeBanner();
                        break;
                    case "3":
                        loadNativeAd();
                        loadNativeBanner();
                        break;

                    case "4":
                        loadGoogleNative();
                        loadGoogleNativeBanner();
                        break;

                    default:
                        loadNativeAd();
                        loadGoogleNativeBanner();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tapping star n marks stars 1 to n as selected and the rest as unselected, using
        // TextCapitalizer.setStarDrawable. Only stars 4 and 5 go on to open the store page.
        final ImageView star1, star2, star3, star4, star5;
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);

        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star1);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_unselected, star2);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_unselected, star3);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_unselected, star4);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_unselected, star5);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star1);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star2);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_unselected, star3);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_unselected, star4);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_unselected, star5);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star1);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star2);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star3);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_unselected, star4);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_unselected, star5);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star1);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star2);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star3);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star4);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_unselected, star5);
                // A rating of 4 opens the store page; ratings of 1 to 3 only change the drawables.
                openMarket(Exit_Activity.this);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star1);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star2);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star3);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star4);
                TextCapitalizer.setStarDrawable(Exit_Activity.this, R.drawable.ic_star_selected, star5);
                openMarket(Exit_Activity.this);
            }
        });

    }

    /**
     * Loads a Facebook interstitial, using the configured id when it is non-empty and the default
     * id otherwise. The listener shows the ad as soon as it loads, falls back to AdMob on error,
     * and on dismissal closes the loading dialog and opens the exit screen.
     */
    public void loadInterstitial(String adAction) {

        if (AppConfig.fbInterstitialId != null && !AppConfig.fbInterstitialId.equals("")) {
            interstitialAd = new InterstitialAd(this, AppConfig.fbInterstitialId);
        } else {
            interstitialAd = new InterstitialAd(this, AppConfig.defaultFbInterstitialId);
        }
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().
                withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("onError: ", "ooo");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // The exit screen replaces the task, so after the ad is closed the user
                        // does not come back to this window.
                        openExitScreen();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("onError: ", "fffff");
                        // On a Facebook error the loading dialog stays visible while the AdMob
                        // interstitial takes over.
                        loadAdmobInterstitial();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows the field rather than the callback's ad argument, so a newer
                        // request that replaced the field would be the one shown.
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.e("onError: ", "ggg");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.e("onError: ", "hhh");
                    }
                }).build());
    }

    /**
     * Same id selection as loadInterstitial, but the load, error and dismissal callbacks are
     * handled by ExitInterstitialListener, which receives this activity.
     */
    public void loadBackupInterstitial() {

        if (AppConfig.fbInterstitialId != null && !AppConfig.fbInterstitialId.equals("")) {
            interstitialAd = new InterstitialAd(this, AppConfig.fbInterstitialId);
        } else {
            interstitialAd = new InterstitialAd(this, AppConfig.defaultFbInterstitialId);
        }
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().
                withAdListener(new ExitInterstitialListener(Exit_Activity.this)).build());
    }

    /**
     * Requests a Google unified native ad with the configured id when non-empty, else the default
     * id. On success it inflates google_native, fills it and makes it the only child of
     * googleNativeContainer. On failure it calls loadNativeAd, the Facebook native loader.
     */
    public final void loadGoogleNative() {
        AdLoader.Builder builder;

        if (AppConfig.googleNativeId != null && !AppConfig.googleNativeId.equals("")) {
            builder = new AdLoader.Builder(this, AppConfig.googleNativeId);
        } else {
            builder = new AdLoader.Builder(this, AppConfig.defaultGoogleNativeId);
        }
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.google_native, null);
                populateNativeAdView(nativeAd, adView);
                // Clearing first means a repeated successful load replaces the earlier ad view
                // instead of stacking a second one.
                googleNativeContainer.removeAllViews();
                googleNativeContainer.addView(adView);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                loadNativeAd();
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * Asset views are first registered with the UnifiedNativeAdView, then filled. setNativeAd
     * comes last, so the SDK sees a view that is fully bound.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());


        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getIcon() == null) {
            // A missing icon uses GONE and frees its space, while a missing price or store uses
            // INVISIBLE and keeps the layout's spacing.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        adView.setNativeAd(nativeAd);
    }


    /**
     * Requests a Google native ad for the banner slot (configured id, else the default) and shows
     * it in googleBannerContainer. On failure it calls loadNativeBanner, the Facebook banner
     * loader.
     */
    @SuppressLint("MissingPermission")
    public final void loadGoogleNativeBanner() {
        AdLoader.Builder builder;

        if (AppConfig.googleNativeBannerId != null && !AppConfig.googleNativeBannerId.equals("")) {
            builder = new AdLoader.Builder(this, AppConfig.googleNativeBannerId);
        } else {
            builder = new AdLoader.Builder(this, AppConfig.defaultGoogleNativeBannerId);
        }
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.google_native_banner, null);
                populateNativeAdBannerView(nativeAd, adView);
                googleBannerContainer.removeAllViews();
                googleBannerContainer.addView(adView);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                loadNativeBanner();
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * Binds the banner layout's header, description, button and logo. Every asset except the
     * headline is hidden with INVISIBLE when missing. Any exception while binding is printed, and
     * setNativeAd still runs afterwards.
     */
    private void populateNativeAdBannerView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.tvHeader));
        adView.setBodyView(adView.findViewById(R.id.tvDescription));
        adView.setCallToActionView(adView.findViewById(R.id.btnAction));
        adView.setIconView(adView.findViewById(R.id.ivLogo));
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adView.setNativeAd(nativeAd);

    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the current task, so ExitActivity becomes
     * its only activity; EXCLUDE_FROM_RECENTS keeps that task out of the recents list. finish()
     * then closes this window.
     */
    public void openExitScreen() {
        Intent intent = new Intent(this, ExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by openTestAd. The result code and data are ignored, so
        // any return from TestAdActivity closes the loading dialog and moves on to the exit screen.
        if (requestCode == 1000) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            openExitScreen();

        }
    }

    /**
     * Back closes the window directly, with no ad and no exit screen; the yes handler also uses
     * this when offline.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the action, then starts TestAdActivity for request code 1000, which onActivityResult
     * matches. The extras are fixed: "where" is "yes", "issplash" is false and "isexit" is true.
     */
    public final void openTestAd(String adAction) {
        this.adAction = adAction;
        Intent intent = new Intent(Exit_Activity.this, TestAdActivity.class);
        intent.putExtra("where", "yes");
        intent.putExtra("issplash", false);
        intent.putExtra("isexit", true);
        startActivityForResult(intent, 1000);
    }

    /**
     * Creates a new AdMob interstitial on each call, using the configured id when non-empty and
     * the default id otherwise. Showing the ad and what happens afterwards are left to
     * ExitFullScreenCallback, which is given this activity.
     */
    public void loadAdmobInterstitial() {
        fallbackInterstitial = new com.google.android.gms.ads.InterstitialAd(Exit_Activity.this);
        if (AppConfig.googleInterstitialId != null && !AppConfig.googleInterstitialId.equals("")) {
            fallbackInterstitial.setAdUnitId(AppConfig.googleInterstitialId);
        } else {
            fallbackInterstitial.setAdUnitId(AppConfig.defaultGoogleInterstitialId);
        }

        fallbackInterstitial.loadAd(new AdRequest.Builder().build());
        fallbackInterstitial.setAdListener(new ExitFullScreenCallback(this));
    }

    /**
     * Loads a Facebook native banner with the configured id, or the default id, using the
     * application context. On error it falls back to loadGoogleNativeBanner. On success it renders
     * the banner at the front of bannerAdContainer with the colors set here.
     */
    public final void loadNativeBanner() {
        backgroundColor = Color.WHITE;
        titleTextColor = Color.rgb(78, 86, 101);
        buttonTextColor = Color.WHITE;
        descriptionTextColor = Color.rgb(144, 148, 156);
        // This blue serves as both the button border and the button fill in the attributes below.
        buttonBorderColor = Color.rgb(64, 128, 255);
        if (AppConfig.fbNativeBannerId != null && !AppConfig.fbNativeBannerId.equals("")) {
            nativeBannerAd = new NativeBannerAd(getApplicationContext(), AppConfig.fbNativeBannerId);
        } else {
            nativeBannerAd = new NativeBannerAd(getApplicationContext(), AppConfig.defaultFbNativeBannerId);
        }
        // Set a listener to get notified on changes or when the user interact with the ad, and
        // load the ad.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig()
                .withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        Log.d(TAG, "onMediaDownloaded");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d(TAG, "onError");
                        loadGoogleNativeBanner();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for a banner that has since been replaced, or when the
                        // field has been cleared.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        // Inflate Native Banner Ad into Container
                        if (nativeBannerAd.isAdLoaded()) {
                            bannerAdContainer.removeAllViews();
                            NativeAdViewAttributes nativeAdViewAttributes = new NativeAdViewAttributes()
                                    .setBackgroundColor(backgroundColor)
                                    .setTitleTextColor(titleTextColor)
                                    .setDescriptionTextColor(descriptionTextColor)
                                    .setButtonBorderColor(buttonBorderColor)
                                    .setButtonTextColor(buttonTextColor)
                                    .setButtonColor(buttonBorderColor);
                            View adView = NativeBannerAdView.render(Exit_Activity.this, nativeBannerAd,
                                    bannerType, nativeAdViewAttributes);
                            // Index 0 puts the banner in front of any other children that the
                            // container already holds.
                            bannerAdContainer.addView(adView, 0);
                            // The container's own background no longer shows behind the rendered
                            // banner.
                            bannerAdContainer.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d(TAG, "onLoggingImpression");
                    }
                }).build());
    }

    /**
     * Loads a Facebook native ad with the configured id, or the default id. On success it inflates
     * native_ad into nativeAdContainer, adds the AdChoices view and registers the title and
     * call-to-action button for clicks. On error it calls loadGoogleNative.
     */
    public void loadNativeAd() {

        if (AppConfig.fbNativeId != null && !AppConfig.fbNativeId.equals("")) {
            nativeAd = new NativeAd(this, AppConfig.fbNativeId);
        } else {
            nativeAd = new NativeAd(this, AppConfig.defaultFbNativeId);
        }

        // Request an ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loadGoogleNative();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Only the ad currently held in the field is bound; callbacks for replaced
                        // ads return here.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        // Unregister last ad
                        nativeAd.unregisterView();

                        // Add the Ad view into the ad container.
                        LayoutInflater inflater = LayoutInflater.from(Exit_Activity.this);
                        // Inflated with attachToRoot false so the layout params come from the
                        // container, then added explicitly on the next line.
                        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdContainer, false);
                        nativeAdContainer.addView(nativeAdView);

                        // Adding the AdOptionsView programmatically
                        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(Exit_Activity.this, nativeAd, nativeAdContainer);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        // Create native UI using the ad metadata.
                        com.facebook.ads.MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                        com.facebook.ads.MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                        // Setting the Text
                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // The button stays in the layout as INVISIBLE when the ad has no call to
                        // action, and its text is still set.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Create a list of clickable views
                        ArrayList<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        // Register the Title and CTA button to listen for clicks.
                        nativeAd.registerViewForInteraction(
                                nativeAdView,
                                nativeAdMedia,
                                nativeAdIcon,
                                clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build());
    }

}
