/*
 * Holds the app's configuration as mutable static fields shared by every screen: server addresses,
 * the market's app list, ad mode strings and ad unit ids. Any screen's write is seen by every
 * later reader. Modes are compared as strings, so they must be set as the text "1", "2" or "3".
 * Readers resolve an empty id against its default partner, as TestAdActivity does for
 * interstitials.
 */
package app.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.model.AppItem;

import java.util.ArrayList;

/**
 * App-wide settings. Every field is a plain static, so a run can point the addresses elsewhere
 * and the screens may change the ad settings they read.
 */
public class AppConfig {

    // Addresses
    public static String baseUrl = "https://services.app-backend.example/jiotv/";
    public static String marketUrl = "https://services.app-backend.example/jiotv/get_app/";
    public static String privacyPolicyUrl = "https://services.app-backend.example/privacy-policy/";
    public static String pushUrl = "https://fcm.googleapis.com/fcm/send";

    /**
     * The market's apps. MarketActivity starts it empty and the list reply appends to it.
     */
    public static ArrayList<AppItem> apps = new ArrayList<>();

    // Ad modes: "1" Facebook, "2" Google, "3" alternate. The screens treat null or "" as "1".
    public static String configFlag = "1";
    public static String adNetworkType = "1";
    /**
     * TestAdActivity calls "2".equals on this value, so null, "1" and "3" all load the Facebook
     * interstitial, and only "2" loads Google's.
     */
    public static String adType = "1";
    public static String layoutType = "1";
    public static String exitAdMode = "1";
    public static String nativeAdMode = "1";
    // "1" replaces the exit interstitial with TestAdActivity.
    public static String exitTestAdFlag = "0";
    public static String backupTestAdFlag = "0";

    // The network mode "3" uses next; the screens call equals on these, so they start non-null.
    public static String alternateAdNetwork = "Google";
    public static String currentAdNetwork = "Google";
    public static String primaryAdNetwork = "fb";
    public static String adNetwork = "fb";
    public static String lastAdNetwork = "fb";

    // Ad unit ids. An empty configured id falls back to the default one beside it.
    public static String facebookNativeBannerId = "";
    public static String facebookNativeBannerFallbackId = "YOUR_PLACEMENT_ID";
    public static String fbNativeBannerId = "";
    public static String defaultFbNativeBannerId = "YOUR_PLACEMENT_ID";
    public static String fbBannerId = "";
    public static String defaultFbBannerId = "YOUR_PLACEMENT_ID";
    public static String fbPlacementId = "";
    public static String fbDefaultPlacementId = "YOUR_PLACEMENT_ID";
    public static String fbNativeAdId = "";
    public static String fbNativeAdFallbackId = "YOUR_PLACEMENT_ID";
    public static String fbNativeId = "";
    public static String defaultFbNativeId = "YOUR_PLACEMENT_ID";
    public static String fbInterstitialId = "";
    public static String defaultFbInterstitialId = "YOUR_PLACEMENT_ID";

    public static String googleNativeAdId = "";
    /**
     * These two defaults hold equal values but are separate fields, so changing one leaves the
     * other and its readers unchanged.
     */
    public static String googleNativeAdFallbackId = "ca-app-pub-3940256099942544/2247696110";
    public static String googleNativeFallbackId = "ca-app-pub-3940256099942544/2247696110";
    public static String googleNativeId = "";
    public static String defaultGoogleNativeId = "ca-app-pub-3940256099942544/2247696110";
    public static String googleNativeBannerId = "";
    public static String defaultGoogleNativeBannerId = "ca-app-pub-3940256099942544/2247696110";
    public static String googlePlacementId = "";
    public static String googleDefaultId = "ca-app-pub-3940256099942544/2247696110";
    public static String googleInterstitialId = "";
    public static String defaultGoogleInterstitialId = "ca-app-pub-3940256099942544/1033173712";

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Each call asks the system service afresh, so the answer is never cached.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network, this is null rather than a NetworkInfo, hence the null check. A
        // network that is still connecting is present but not connected, so it also counts as
        // offline.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
