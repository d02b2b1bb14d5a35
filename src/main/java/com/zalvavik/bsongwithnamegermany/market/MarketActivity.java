/*
 * Shows a market screen that loads one native banner ad and, alongside it, fetches an app list
 * over HTTP with Volley. onCreate picks the ad network from the shared AppConfig.adType and
 * AppConfig.adNetwork values. It then queues a GET to AppConfig.marketUrl, whose response and
 * error listeners receive the progress helper and this activity as the MarketView. The Facebook
 * and Google loaders each call the other when their own load fails, and each renders into its own
 * container view. The Facebook path keeps the banner it requested in facebookBannerAd so that its
 * load callback can check that the loaded ad is still that banner.
 */
package com.zalvavik.bsongwithnamegermany.market;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.adapter.AdAdapter;
import app.model.AppItem;
import app.helpers.AppConfig;
import app.network.MarketErrorListener;
import app.network.MarketListResponseListener;
import app.network.MarketView;
import app.network.ProgressHelper;
import app.network.RequestQueueHolder;
import app.network.RequestType;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

public class MarketActivity extends AppCompatActivity implements MarketView {
    public static final String TAG = MarketActivity.class.getSimpleName();
    public AutoScrollViewPager viewPager;
    public RecyclerView recyclerView;
    public ProgressHelper marketLoader;
    public ArrayList<AppItem> items = new ArrayList<>();
    public AdAdapter adapter;
    public ViewGroup facebookAdContainer;
    public LinearLayout googleAdContainer;
    public com.facebook.ads.NativeBannerAd facebookBannerAd;
    /**
     * Size variant handed to NativeBannerAdView.render when a Facebook banner is drawn.
     */
    public NativeBannerAdView.Type bannerType = NativeBannerAdView.Type.HEIGHT_120;
    /**
     * These five ARGB colours are reset on every loadFacebookAd call and read later by its
     * onAdLoaded callback to style the rendered banner.
     */
    public int backgroundColor;
    public int titleColor ;
    public int descriptionColor ;
    public int buttonColor ;
    public int buttonTextColor ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        marketLoader = new ProgressHelper(this);

        viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A null or empty ad type is stored back as "1", so the switch below takes the Facebook
        // branch.
        if(AppConfig.adType == null || AppConfig.adType.equals("")) AppConfig.adType = "1";
        facebookAdContainer = (ViewGroup) findViewById(R.id.adView_fads);
        googleAdContainer = (LinearLayout) findViewById(R.id.adView_gads);
        // With no network no ad is requested at all, but the market list request further down is
        // still queued.
        if(AppConfig.isNetworkAvailable(this)) {
            switch (AppConfig.adType) {
                // Type "3" alternates networks through the shared adNetwork value: if it holds
                // "fb", it is set to "Google" and a Facebook ad loads; otherwise it becomes "fb"
                // and a Google ad loads, so the next creation takes the other branch.
                case "3":
                    if (AppConfig.adNetwork.equals("fb")) {
                        AppConfig.adNetwork = "Google";
                        loadFacebookAd();
                    } else {
                        AppConfig.adNetwork = "fb";
                        loadGoogleAd();
                    }
                    break;
                case "2":
                    loadGoogleAd();
                    break;
                case "1":
                default:
                    loadFacebookAd();
                    break;
            }
        }

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AppConfig.apps = new ArrayList<>();
        ProgressHelper loader = marketLoader;
        String url = AppConfig.marketUrl;
        RequestType requestType = RequestType.GET_APP;
        // The request is sent only when the progress helper holds a context; otherwise a debug
        // line is logged and no list is fetched.
        if (loader.context != null) {
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new MarketListResponseListener(loader, this, requestType),
                    new MarketErrorListener(loader, this));
            Context context = loader.context;
            // Lazily create the shared request queue holder
            RequestQueueHolder holder;
            // The holder is created under a class lock so that concurrent callers end up sharing
            // one instance.
            synchronized (RequestQueueHolder.class) {
                if (RequestQueueHolder.instance == null) {
                    RequestQueueHolder.instance = new RequestQueueHolder(context);
                }
                holder = RequestQueueHolder.instance;
            }
            // The Volley queue is built lazily, once per holder, from the application context
            // rather than this activity.
            if (holder.requestQueue == null) {
                holder.requestQueue = Volley.newRequestQueue(RequestQueueHolder.appContext.getApplicationContext());
            }
            holder.requestQueue.add(request);
        } else {
            Log.d(ProgressHelper.class.getSimpleName(), "Something went wrong!");
        }
    }

    /**
     * Requests one Google unified native ad, using the default unit id when the configured one is
     * null or empty; a loaded ad replaces whatever the Google container showed.
     */
    public final void loadGoogleAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this,
               (AppConfig.googlePlacementId == null || AppConfig.googlePlacementId.equals(""))?AppConfig.googleDefaultId:AppConfig.googlePlacementId);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.google_native_banner, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        googleAdContainer.removeAllViews();
                        googleAdContainer.addView(adView);
                    }
                });

        builder.withAdListener(
                new AdListener(){
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError){
                        // A failed Google load falls back to the Facebook banner.
                        loadFacebookAd();
                    }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the ad's assets to the views inside google_native_banner; the asset views must be
     * registered on adView before they are filled and before setNativeAd is called.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Set the ad asset views.
        adView.setHeadlineView(adView.findViewById(R.id.tvHeader));
        adView.setBodyView(adView.findViewById(R.id.tvDescription));
        adView.setCallToActionView(adView.findViewById(R.id.btnAction));
        adView.setIconView(adView.findViewById(R.id.ivLogo));

        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // A missing body or call-to-action is made INVISIBLE so the layout keeps its space,
            // while a missing icon below is set to GONE so it collapses.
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
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        // This runs after the try block, so the ad is attached even if filling one of the views
        // threw.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Builds a new Facebook native banner, which replaces any earlier one in facebookBannerAd, and
     * starts loading it with a listener that renders it into facebookAdContainer.
     */
    public final void loadFacebookAd() {

        backgroundColor = Color.WHITE;
        titleColor = 0xFF4E5665;
        descriptionColor = 0xFF90949C;
        buttonColor = 0xFF4080FF;
        buttonTextColor = Color.WHITE;
        // The default placement id is used when the configured one is null or empty.
        facebookBannerAd = (AppConfig.fbPlacementId == null || AppConfig.fbPlacementId.equals(""))?new
                NativeBannerAd(getApplicationContext(), AppConfig.fbDefaultPlacementId) :
                new NativeBannerAd(getApplicationContext(), AppConfig.fbPlacementId);

        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d(TAG, "onMediaDownloaded");
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                Log.d(TAG, "onError");
                // A Facebook error falls back to a Google ad.
                loadGoogleAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any ad other than the banner now held in the field are ignored, as
                // are those for ads that report they are not yet loaded.
                if (facebookBannerAd == null || facebookBannerAd != ad) {
                    return;
                }
                if (!facebookBannerAd.isAdLoaded()) {
                    return;
                }
                // Render the native banner ad into the container
                facebookAdContainer.removeAllViews();

                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(backgroundColor)
                        .setTitleTextColor(titleColor)
                        .setDescriptionTextColor(descriptionColor)
                        .setButtonBorderColor(buttonColor)
                        .setButtonTextColor(buttonTextColor)
                        .setButtonColor(buttonColor);
                View adView = com.facebook.ads.NativeBannerAdView.render(MarketActivity.this, facebookBannerAd, bannerType, viewAttributes);

                // The banner is inserted at index 0, after the container was emptied above, and
                // the container background is then cleared so only the banner's own white
                // background shows.
                facebookAdContainer.addView(adView, 0);
                facebookAdContainer.setBackgroundColor(Color.TRANSPARENT);

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression");
            }
        };
        // Request an ad
        facebookBannerAd.loadAd(facebookBannerAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener).build());

    }

}
