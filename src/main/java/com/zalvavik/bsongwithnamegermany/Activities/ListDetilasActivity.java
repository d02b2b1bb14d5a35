/*
 * Shows the item list for one category, whose id arrives as the "id" Intent extra. onCreate fills
 * defaults into static AppConfig settings and, when online, loads one native ad into the top area.
 * It then colours the toolbar by the night-mode preference and fetches the category's data with a
 * Volley GET answered by CategoryResponseListener. The Facebook and Google ad loaders each turn to
 * the other on failure. A result for request code 1000 whose "where" extra is "start" opens
 * WebViewActivity with loadUrl.
 */
package com.zalvavik.bsongwithnamegermany.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.callback.ListDetilasCallback;
import app.callbacks.CategoryResponseListener;
import app.callbacks.VolleyErrorListener;
import app.helpers.AppConfig;
import app.helpers.NetworkChecker;
import app.helpers.PrefsHelper;
import app.model.CategoryItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zalvavik.bsongwithnamegermany.R;
import com.zalvavik.bsongwithnamegermany.Utilities.AppController;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ListDetilasCallback so the Volley listeners, which are given this activity, can
 * report back to it.
 */
public class ListDetilasActivity extends AppCompatActivity implements ListDetilasCallback {
    public LinearLayout adContainer;
    public Boolean nightMode;

    public LinearLayout googleAdContainer;
    public NativeAdLayout fbAdContainer;

    public NetworkChecker connectionChecker;

    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Static, so one list is shared by every instance of this screen and outlives a single
     * activity.
     */
    public static ArrayList<CategoryItem> items = new ArrayList<>();
    public CategoryAdapter adapter;
    public TextView emptyText;

    public RelativeLayout toolbar;
    public TextView toolbarTitle;


    public PrefsHelper prefs;
    /**
     * Taken from the launching Intent's "id" extra and appended to the request URL.
     */
    public String categoryId;

    public RelativeLayout topLayout;
    /**
     * Passed to WebViewActivity when request 1000 returns with where set to "start".
     */
    public String loadUrl;
    public ImageView backButton;

    /**
     * The Facebook ad most recently requested; onAdLoaded compares against it to drop results from
     * earlier requests.
     */
    public NativeAd fbNativeAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent or without a "where" extra opens nothing.
        String where = data == null ? null : data.getStringExtra("where");
        // Only request code 1000 is handled; other codes reach the super call and nothing more.
        switch (requestCode) {

            case 1000:
                // String.valueOf turns a null extra into the text "null", which matches no case,
                // whereas switching on a null String would throw NullPointerException.
                switch (String.valueOf(where)) {

                    case "start":
                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("loadurl", loadUrl);
                        startActivity(intent);
                        break;

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish() alone closes the screen after the handler
        // runs.
        BackPressHandler.handle();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_detilas);

        // Null or empty settings default to "1"; because the fields are static, the default stays
        // in place for other screens too.
        if (AppConfig.layoutType == null || AppConfig.layoutType.equals("")) {
            AppConfig.layoutType = "1";
        }

        if (AppConfig.adType == null || AppConfig.adType.equals("")) {
            AppConfig.adType = "1";
        }

        topLayout = findViewById(R.id.layout_top);
        fbAdContainer = findViewById(R.id.native_fad_container);
        googleAdContainer = findViewById(R.id.native_gad_container);

        // With no network no ad is requested, and the whole top layout is hidden instead.
        if (AppConfig.isNetworkAvailable(ListDetilasActivity.this)) {
            // "1" loads Facebook, "2" loads Google, "3" alternates between them, and any other
            // value loads Facebook.
            switch (AppConfig.adType) {
                case "1":
                    loadFacebookAd();
                    break;
                case "2":
                    loadGoogleAd();
                    break;
                case "3":
                    // The stored network flips on each creation: starting from "fb", this open
                    // loads Facebook and stores "Google", and the next open loads Google and
                    // stores "fb". Any value other than "fb" takes the Google branch.
                    if (AppConfig.primaryAdNetwork.equals("fb")) {
                        AppConfig.primaryAdNetwork = "Google";
                        loadFacebookAd();
                    } else {
                        AppConfig.primaryAdNetwork = "fb";
                        loadGoogleAd();
                    }
                    break;
                 default:
                     loadFacebookAd();
                    break;
            }
        } else {
            topLayout.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        categoryId = intent.getStringExtra("id");
        prefs = new PrefsHelper(ListDetilasActivity.this);


        Log.e("pos_id", categoryId);

        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
        // The typeface is a static field of SplashActivity, so it must have been set up before
        // this screen opens.
        toolbarTitle.setTypeface(SplashActivity.regularFont);
        backButton = (ImageView) findViewById(R.id.img_back);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyText = (TextView) findViewById(R.id.txt_no);
        // A vertical, non-reversed list.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // The preference is false unless it has been stored as true.
        nightMode = PrefsHelper.getBooleanDefaultFalse("NIGHTMODE");

        if (nightMode) {
            try {
                // Black here, together with a black navigation bar, makes applyStatusBarColor
                // clear the system-bar drawing flag.
                applyStatusBarColor("#000000");
                toolbarTitle.setTextColor(getResources().getColor(R.color.darktoolbartoolbartext));
                toolbar.setBackgroundColor(getResources().getColor(R.color.darktoolbar));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {

                applyStatusBarColor("#0714cc");
                toolbarTitle.setTextColor(getResources().getColor(R.color.lighttoolbartoolbartext));
                toolbar.setBackgroundColor(getResources().getColor(R.color.lighttoolbar));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The focused view supplies the window token used to close the soft keyboard.
                View view = getCurrentFocus();
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // check if no view has focus:
                    if (view == null) {
                        // A fresh View only keeps the variable non-null for the call below.
                        view = new View(ListDetilasActivity.this);
                    }
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The title is made visible again before leaving through onBackPressed.
                toolbarTitle.setVisibility(View.VISIBLE);
                onBackPressed();
            }
        });


        connectionChecker = new NetworkChecker(ListDetilasActivity.this);

        // The data request is sent only when the checker reports a connection; otherwise the list
        // stays unloaded.
        if (connectionChecker.isConnected()) {
            try {
                StringBuilder categoryUrl = new StringBuilder();
                // Example: categoryId "12" gives AppConfig.baseUrl followed by
                // get_category_data/12.
                categoryUrl.append(AppConfig.baseUrl).append("get_category_data/").append(categoryId);
                // Both listeners get this activity; the response listener reaches it through
                // ListDetilasCallback.
                Request<String> request = new StringRequest(Request.Method.GET, categoryUrl.toString(),
                        new CategoryResponseListener(ListDetilasActivity.this), new VolleyErrorListener(ListDetilasActivity.this));
                //Retry Policy
                DefaultRetryPolicy policy = new DefaultRetryPolicy(5000, 1, 1.0F);
                // With a 5000 ms timeout, one retry and multiplier 1.0, Volley adds the timeout
                // times the multiplier on retry: the first try waits 5000 ms and the retry 10000
                // ms.
                request.setRetryPolicy(policy);
                // The request goes on the shared queue held by the AppController singleton.
                AppController.getInstance().addToRequestQueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Requests a Facebook native ad with the configured id, or with the fallback id when that id
     * is null or empty.
     */
    public void loadFacebookAd() {
        if (AppConfig.fbNativeAdId != null && !AppConfig.fbNativeAdId.equals("")) {
            // Each call replaces fbNativeAd, so a load still in flight from an earlier call fails
            // the identity check in onAdLoaded.
            fbNativeAd = new NativeAd(this, AppConfig.fbNativeAdId);
        } else {
            fbNativeAd = new NativeAd(this, AppConfig.fbNativeAdFallbackId);
        }


        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook error switches to a Google ad request.
                loadGoogleAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // loadFacebookAd can run again after a Google failure and replace the field, so
                // only the newest ad is shown.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    // Ignore ads other than the current one
                    return;
                }
                // Unregister last ad
                fbNativeAd.unregisterView();


                // Inflate Native Ad into Container
                inflateAd(fbNativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Attach the listener and load the ad
        fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener).build());

    }

    /**
     * Adds the native_ad layout to the Facebook container, fills it from fbNativeAd, and registers
     * it for clicks.
     */
    private void inflateAd(NativeAd ad) {

        // Inflated without attaching, so it is added explicitly on the next line.
        adContainer = (LinearLayout) LayoutInflater.from(ListDetilasActivity.this).inflate(R.layout.native_ad, fbAdContainer, false);
        fbAdContainer.addView(adContainer);


        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ListDetilasActivity.this, fbNativeAd, fbAdContainer);
        // Cleared first so the container holds a single options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        com.facebook.ads.MediaView nativeAdIcon = (com.facebook.ads.MediaView) adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adContainer.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adContainer.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
        nativeAdBody.setText(fbNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
        sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());


// Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

// Register the Title and CTA button to listen for clicks.
        fbNativeAd.registerViewForInteraction(
                adContainer, nativeAdMedia, nativeAdIcon, clickableViews);

    }



    /**
     * Requests a Google native ad with the configured id, or with the fallback id when that id is
     * null or empty; a loaded ad replaces whatever the Google container holds.
     */
    public final void loadGoogleAd() {

        AdLoader.Builder builder;

        if (AppConfig.googleNativeAdId != null && !AppConfig.googleNativeAdId.equals("")){
            builder = new AdLoader.Builder(ListDetilasActivity.this, AppConfig.googleNativeAdId);
        } else {
            builder = new AdLoader.Builder(ListDetilasActivity.this, AppConfig.googleNativeFallbackId);
        }


        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Inflated with no parent; the container is emptied and the view added once it has
                // been filled.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.google_native, null);
                // This method sets the text, images and the native ad, etc into the ad
                // view.
                populateNativeAdView(nativeAd, adView);
                // Emptying first keeps only the latest loaded ad on screen.
                googleAdContainer.removeAllViews();
                googleAdContainer.addView(adView);
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fall back to the Facebook ad.
                loadFacebookAd();
            }
        };

        // The load uses a default AdRequest with no extra targeting.
        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * Registers each asset view with the ad view, fills the headline, body and button, and shows
     * the optional icon, price and store only when the ad has them.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        // The views must be registered before they are read back through the getters below.
        adView.setMediaView((com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        // Some assets are guaranteed to be in every native ad.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getIcon() == null) {
            // A missing icon is GONE and frees its space, while a missing price or store is only
            // INVISIBLE and keeps it.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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

        // Called after every asset view is registered and filled, handing the ad to the view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Sets the status bar colour from a colour string on API 21 and above; on older versions it
     * does nothing.
     */
    public void applyStatusBarColor(String color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                int colorv = Color.parseColor(color);
                // Example: "#000000" with a black navigation bar clears the flag, while "#0714cc"
                // sets it, and setStatusBarColor takes effect only while the window draws the
                // system bar backgrounds.
                if (colorv == Color.BLACK && window.getNavigationBarColor() == Color.BLACK) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                window.setStatusBarColor(colorv);
            }
        } catch (Exception e) {
            // An unparseable colour string makes Color.parseColor throw IllegalArgumentException;
            // it ends up here and leaves the bar unchanged.
            e.printStackTrace();
        }
    }
}
