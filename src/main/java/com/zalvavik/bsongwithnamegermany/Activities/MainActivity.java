/*
 * Runs the app's home screen: a drawer of info and navigation rows, a two-column grid of
 * categories, and two optional cards of recently and most used categories, all built from
 * DigitalSevaTable rows in a local SQLite database. onCreate finds the views and sets up the
 * listeners, requests one native banner (Facebook or Google, chosen by AppConfig.adNetworkType,
 * each failure starting a load on the other network), and fills the cards from the table. It then
 * builds the grid from stored rows while loadCategories fetches the category list over Volley,
 * inserts names not yet stored and rebuilds the grid. A grid tap bumps that row's counters and
 * date, then opens TestAdActivity for result with the tag "listDetails"; onActivityResult reads
 * the tag back and opens the matching screen. Typing in the search box filters the grid, while
 * submitting it opens WebViewActivity on the saved search engine URL plus the encoded query.
 */
package com.zalvavik.bsongwithnamegermany.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.InstanceIdResult;
import app.model.BrowserItem;
import app.model.CategoryRecord;
import app.model.PriorityItem;
import app.adapter.RecentAdapter;
import app.adapter.RecentUsedAdapter;
import app.adapter.SongListAdapter;
import app.callback.ActionCallback;
import app.callback.ClickCallback;
import app.callbacks.FcmPushTask;
import app.callbacks.JsonErrorToastTask;
import app.callbacks.MainNoInternetDialog;
import app.callbacks.MainNoInternetTask;
import app.callbacks.NoInternetDialogTask;
import app.helpers.AppConfig;
import app.helpers.DigitalSevaDbHelper;
import app.helpers.NetworkChecker;
import app.helpers.PrefsHelper;
import app.helpers.RecyclerClickListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalvavik.bsongwithnamegermany.HistoryDateWise.DateWiseHistoryActivity;
import com.zalvavik.bsongwithnamegermany.R;
import com.zalvavik.bsongwithnamegermany.Utilities.AppController;
import com.zalvavik.bsongwithnamegermany.market.Exit_Activity;
import com.zalvavik.bsongwithnamegermany.market.MarketActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the callback argument when building RecentUsedAdapter and RecentAdapter for the
 * two cards. Most fields are public and assigned in onCreate, so any method that touches views
 * assumes onCreate has already run.
 */
public class MainActivity extends AppCompatActivity implements ActionCallback, ClickCallback {
    /**
     * Built from MarketActivity's simple name, so log lines from this class that use TAG appear
     * under that class's name, not this one's.
     */
    public static final String TAG = MarketActivity.class.getSimpleName();
    /**
     * recyclerView is the main category grid whose positions CategoryClickListener reads; the
     * other two fill the recent and most used cards. All three get a two-column GridLayoutManager
     * in onCreate.
     */
    public RecyclerView recyclerView, recentRecyclerView,mostUsedRecyclerView;
    public PrefsHelper preferences;
    public DigitalSevaDbHelper dbHelper;
    /**
     * Rows currently shown in the main grid, rebuilt from the database in onCreate and after each
     * fully parsed loadCategories response, according to ORDERBYONHOME. Grid positions index into
     * it, both on tap and later in onActivityResult. If the preference matches none of the three
     * known orders it is not assigned and keeps its earlier value, which may be null.
     */
    public ArrayList<CategoryRecord> browsingList ;
    public DrawerLayout drawerLayout;
    public RecyclerView.LayoutManager mainLayoutManager, recentLayoutManager,mostUsedLayoutManager;
    public ActionBarDrawerToggle drawerToggle;
    public LinearLayout mainScrollLayout,drawerLinearLayout,drawerTopLayout;
    public ImageView moreIcon,shareAppIcon,rateUsIcon,contactUsIcon,feedbackIcon,privacyPolicyIcon,whatsNewIcon,aboutUsIcon,historyIcon,settingsIcon,drawerOpenIcon,searchButton,backButton,voiceSearchIcon,closeRecentIcon,closeMostUsedIcon;
    public EditText searchBox;
    public RelativeLayout recentLayout, searchLayout,shareAppRow,rateUsRow,contactUsRow,privacyPolicyRow,whatsNewRow,aboutAppRow,historyRow,settingsRow,toolbar;
    public TextView toolbarTitle,shareAppText,rateUsText,contactUsText,removeAdsProText,feedbackText,privacyPolicyText,whatsNewText,aboutAppText,historyText,settingsText,tvOne,tvTwo,tvThree;
    /**
     * True while the search layout is showing. searchButton only plays the slide animation and
     * swaps layouts when this is false, so repeated taps while open only refocus the box; the back
     * button and both submit paths set it false again.
     */
    public boolean searchOpen;
    /**
     * Last query encoded by URLEncoder with UTF-8, later appended to the search engine URL. Java
     * requires every platform to support UTF-8, so the UnsupportedEncodingException catches around
     * the encoding are not reached in practice.
     */
    public String encodedQuery;
    /**
     * Shared by every instance because it is static. This class only writes to it, and each entry
     * it adds carries the category name with selected set to TRUE.
     */
    public static ArrayList<PriorityItem> categoryList = new ArrayList<>();
    public Uri browserUri;
    public ScrollView drawerScrollView ;
    public CardView recentUsedCard, mostUsedCard, allSitesCard;
    public NetworkChecker networkChecker;
    /**
     * Read from the NIGHTMODE preference in onCreate, defaulting to false. The what's-new and
     * about listeners that unbox it are registered before it is assigned, but they only run on a
     * click, after onCreate has set it, so the unboxing does not meet null.
     */
    public Boolean nightMode;
    public SongListAdapter adapter;
    public RecentUsedAdapter recentAdapter;
    public RecentAdapter mostUsedAdapter;
    /**
     * Read only by onActivityResult for the "recent" and "mostseen" tags, where each becomes the
     * "id" extra of ListDetilasActivity.
     */
    public String recentPosition,mostSeenPosition;
    /**
     * Grid position of the last tap, stored before the ad screen opens. onActivityResult uses it
     * for the "listDetails" tag only when the result arrives, so the lookup uses whatever
     * browsingList holds at that moment.
     */
    public int clickedPosition;
    public View divider1, divider2;
    /**
     * Set only when the instance-id task succeeds, just before FcmPushTask is started; it stays
     * null when the task fails.
     */
    public String fcmToken;


    /**
     * Fetches the category list from url, then, on the main thread where Volley delivers responses
     * by default, parses its "data" array, inserts each category name not yet stored and rebuilds
     * browsingList and the grid adapter from the database. The stored table, not the response,
     * decides what the grid shows; the response only adds rows. For example, an item
     * {"id":"7","category_name":"Pop",...} with no stored "Pop" row becomes a row with categoryid
     * "7", both counters 0 and date 0.
     */
    public final void loadCategories(String url) {
        // Constant TRUE given to every PriorityItem built below; nothing in the loop changes it.
        Boolean isWhatsNew = Boolean.TRUE;
        // The retry policy set below gives a 5000 ms first timeout and one retry; with backoff
        // multiplier 1.0 Volley grows the timeout by its own value, so the retry waits 5000 + 5000
        // × 1.0 = 10000 ms, about 15 s in all before onErrorResponse runs.
        StringRequest categoryRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the whole response body at error level under the tag RESPONSE on every
                // successful fetch.
                Log.e("RESPONSE", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws JSONException when "data" is missing or not an array.
                    // Because categoryList is cleared only after this line, such a response leaves
                    // categoryList and the table untouched and only shows the error toast.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    categoryList.clear();
                    // Each of the four getString calls throws JSONException if its key is missing.
                    // That ends the loop at the bad item: rows inserted and categoryList entries
                    // added for earlier items stay, while browsingList and the adapter are not
                    // rebuilt.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        String categoryId = itemObject.getString("id");
                        String categoryName = itemObject.getString("category_name");
                        String categoryImage = itemObject.getString("category_icon");
                        String isActive = itemObject.getString("is_active");
                        PriorityItem priorityItem = new PriorityItem();
                        priorityItem.name = categoryName;
                        priorityItem.selected = isWhatsNew;
                        // categoryList is static and outlives this activity; it is rebuilt from
                        // each response, one entry per category.
                        categoryList.add(priorityItem);
                        // Fetched inside the loop, so a row inserted for an earlier item of this
                        // same response takes part in the check, and a name repeated within one
                        // response is inserted once as long as getAllCategories returns that row.
                        List<CategoryRecord> categoryRecords = dbHelper.getAllCategories();
                        // getAllCategories leaves hidden names out, though their rows are stored
                        // (show/hide lists only names already stored): a hidden name counts as found.
                        Boolean isFoundInDb = dbHelper.isSaveHidden(categoryName);
                        for (CategoryRecord categoryRecord : categoryRecords) {
                            // Matching is exact and case-sensitive on the name alone. A stored
                            // name whose id or icon changed on the server keeps its old stored
                            // values, while a renamed category gets a new row and the old row
                            // stays.
                            if (categoryRecord.categoryName.equals(categoryName)) {
                                Log.d("Check", categoryRecord + "");
                                isFoundInDb = true;
                                break;
                            }
                        }
                        // Only unmatched names reach the insert. A writable database is opened and
                        // closed around each single insert rather than once per response.
                        if (!isFoundInDb) {
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues initialValues = new ContentValues();
                            initialValues.put("categoryid", categoryId);
                            initialValues.put("categoryname", categoryName);
                            initialValues.put("categoryimage", categoryImage);
                            initialValues.put("counter", 0);
                            initialValues.put("mostusedcounter", 0);
                            // date 0 keeps a new row out of the recent card, which needs date > 0;
                            // the first tap in CategoryClickListener sets it to the current time.
                            initialValues.put("date", 0L);
                            db.insert("DigitalSevaTable", null, initialValues);
                            db.close(); // Closing db
                        }
                    }
                    // Read once per response and must not be null: a null here throws
                    // NullPointerException, which the JSONException catch does not cover. The
                    // three checks are independent ifs on exact, case-insensitive values; any
                    // other value leaves browsingList as it was before the response.
                    String orderBy = PrefsHelper.getStringPreference("ORDERBYONHOME");
                    if (orderBy.equalsIgnoreCase("Priority")) {
                        browsingList = (ArrayList<CategoryRecord>) dbHelper.getAllCategories();
                    }
                    if (orderBy.equalsIgnoreCase("Name")) {
                        browsingList = (ArrayList<CategoryRecord>) dbHelper.getCategoriesSortedByName();
                    }
                    if (orderBy.equalsIgnoreCase("Browsing History")) {
                        browsingList = (ArrayList<CategoryRecord>) dbHelper.getMostUsedCategories();
                    }

                    // A new adapter replaces the one onCreate may have set, so taps and the search
                    // filter act on this list from now on.
                    adapter = new SongListAdapter(MainActivity.this, browsingList);
                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                    // runOnUiThread runs the task at once when already on the UI thread, which is
                    // where Volley delivers this callback by default, so the toast is not
                    // deferred.
                    runOnUiThread(new JsonErrorToastTask(MainActivity.this,e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures after the retry are only logged; the grid keeps whatever onCreate built
                // from stored rows, and no message is shown.
                VolleyLog.d("tagg", "Error: " + error.getMessage());
            }
        });

        // Set retry policy
        categoryRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(categoryRequest);
    }

    // Creates the drawer toggle and syncs its indicator with the drawer state
    public void setupDrawerToggle() {
        // Passes app_name for both the open and close accessibility descriptions. Each call builds
        // a new toggle, and the caller must register it with setDrawerListener afterwards for it
        // to follow drawer movement.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerToggle.syncState();
    }

    /**
     * Static so any activity can call it. A null from getCurrentFocus is replaced by a fresh View,
     * whose getWindowToken returns null because it is not attached, so the hide call still runs
     * without a NullPointerException. Any exception is printed and swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts any string Color.parseColor understands, such as "#0714cc"; an unparsable string
     * throws IllegalArgumentException, which is caught and leaves the bar unchanged. Does nothing
     * below API 21, where Window has no status bar colour setter.
     */
    public void setStatusBarColor(String color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                int colorToDraw = Color.parseColor(color);
                int blackColor = Color.parseColor("#000000");
                // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                // set, so the flag is added for any non-black colour such as "#0714cc". For
                // "#000000" while the navigation bar is already black the flag is cleared instead
                // and the system draws its own bar backgrounds.
                if (colorToDraw == blackColor && window.getNavigationBarColor() == blackColor) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                window.setStatusBarColor(colorToDraw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects a result intent carrying the "where" extra, the tag passed to openTestAd. A null
        // intent or a null tag opens nothing. resultCode is not checked, so any result continues.
        String where = data == null ? null : data.getStringExtra("where");
        // Only request code 1000, the one openTestAd uses, is handled; other results fall through
        // with nothing opened.
        if (requestCode == 1000) {
            // String.valueOf turns a null tag into the string "null", which matches no case, so
            // the switch does not throw on a missing tag.
            switch (String.valueOf(where)) {
                case "recent":
                    Intent listDetailsPage0 = new Intent(MainActivity.this, ListDetilasActivity.class);
                    listDetailsPage0.putExtra("id", recentPosition + "");
                    startActivity(listDetailsPage0);
                    break;
                case "mostseen":
                    Intent listDetailsPage1 = new Intent(MainActivity.this, ListDetilasActivity.class);
                    listDetailsPage1.putExtra("id", mostSeenPosition + "");
                    startActivity(listDetailsPage1);
                    break;
                // The history and setting tags call finish() after starting their screen, so this
                // activity leaves the back stack, the same as the drawer's history and settings
                // rows.
                case "history":
                    Intent historyPage = new Intent(MainActivity.this, DateWiseHistoryActivity.class);
                    startActivity(historyPage);
                    finish();
                    break;
                case "setting":
                    Intent settings = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivity(settings);
                    finish();
                    break;
                // Resolves the tapped row only now, reading clickedPosition from browsingList and
                // passing its categoryId rather than the name used when counting the tap.
                case "listDetails":
                    Intent listDetailsPage2 = new Intent(MainActivity.this, ListDetilasActivity.class);
                    listDetailsPage2.putExtra("id", browsingList.get(clickedPosition).categoryId);
                    startActivity(listDetailsPage2);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this activity here; it starts Exit_Activity on top of it.
        startActivity(new Intent(MainActivity.this, Exit_Activity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Two separate containers: Facebook ads go into adFacebookContainer and Google ads into
     * adGoogleContainer, so a load on one network does not clear the other's view. Both are found
     * in onCreate before any ad load starts.
     */
    public ViewGroup adFacebookContainer;
    /**
     * Size passed to NativeBannerAdView.render; set to HEIGHT_120 in the constructor.
     */
    public NativeBannerAdView.Type bannerType;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout adGoogleContainer;

    /**
     * Starts TestAdActivity for result with request code 1000 and the caller's tag in "where",
     * marked as neither splash nor exit. The tag decides in onActivityResult which screen follows;
     * in this class only the grid tap calls it, with "listDetails".
     */
    public final void openTestAd(String where) {
        Intent intent = new Intent(MainActivity.this, TestAdActivity.class);
        intent.putExtra("where", where);
        intent.putExtra("issplash", false);
        intent.putExtra("isexit", false);
        startActivityForResult(intent, 1000);
    }

    /**
     * Runs before onCreate, so it only sets plain fields: search starts closed and Facebook
     * banners use the 120 height.
     */
    public MainActivity() {
        this.searchOpen = false;
        this.bannerType = NativeBannerAdView.Type.HEIGHT_120;
    }

    /**
     * Repaints the drawer, toolbar, cards and dividers for night mode and sets a black status bar.
     * It needs the views found in onCreate; because of the try, a null view stops the repainting
     * at that line and leaves later views in their layout colours.
     */
    public final void applyDarkTheme() {
        setStatusBarColor("#000000");
        try {
            shareAppIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_app));
            rateUsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_rate_us));
            contactUsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_contact));
            feedbackIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback));
            privacyPolicyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_privacy_policy));
            whatsNewIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_whats_new));
            aboutUsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_about_us));
            historyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_history));
            settingsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_setting));
            closeRecentIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
            closeMostUsedIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));

            toolbarTitle.setTextColor(getResources().getColor(R.color.darktext));
            settingsText.setTextColor(getResources().getColor(R.color.darktext));

            shareAppText.setTextColor(getResources().getColor(R.color.darktext));
            rateUsText.setTextColor(getResources().getColor(R.color.darktext));
            contactUsText.setTextColor(getResources().getColor(R.color.darktext));
            removeAdsProText.setTextColor(getResources().getColor(R.color.darktext));
            feedbackText.setTextColor(getResources().getColor(R.color.darktext));
            privacyPolicyText.setTextColor(getResources().getColor(R.color.darktext));
            whatsNewText.setTextColor(getResources().getColor(R.color.darktext));
            aboutAppText.setTextColor(getResources().getColor(R.color.darktext));
            historyText.setTextColor(getResources().getColor(R.color.darktext));

            tvThree.setTextColor(getResources().getColor(R.color.darktext));
            tvTwo.setTextColor(getResources().getColor(R.color.darktext));
            tvOne.setTextColor(getResources().getColor(R.color.darktext));
            // toolbarTitle was already given darktext above; this later call wins, so the title
            // ends up in darktoolbartoolbartext.
            toolbarTitle.setTextColor(getResources().getColor(R.color.darktoolbartoolbartext));
            allSitesCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            recentUsedCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            mostUsedCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            drawerLinearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
            drawerTopLayout.setBackgroundColor(getResources().getColor(R.color.darktoolbar));
            // toolbar gets darkcardbg here but is repainted darktoolbar two lines later, and that
            // later colour is the one that stays.
            toolbar.setBackgroundColor(getResources().getColor(R.color.darkcardbg));
            drawerScrollView.setBackgroundColor(getResources().getColor(R.color.darkbg));
            toolbar.setBackgroundColor(getResources().getColor(R.color.darktoolbar));
            mainScrollLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
            divider1.setBackgroundColor(getResources().getColor(R.color.darktext));
            divider2.setBackgroundColor(getResources().getColor(R.color.darktext));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Colours for the Facebook native banner as ARGB ints, where 0xFF in the top byte means fully
     * opaque. They are assigned at the start of every loadFacebookBanner call and read when the ad
     * renders.
     */
    public int adBackgroundColor;
    public int adTitleColor;
    public int adButtonTextColor;
    public int adDescriptionColor;
    public int adButtonColor;

    /**
     * Builds a NativeBannerAd and starts an asynchronous load; nothing is shown until onAdLoaded.
     * onError hands over to loadGoogleBanner, and a failed Google load calls back here, so each
     * failure starts a load on the other network. Exceptions while building or starting the load
     * are printed and swallowed, with no hand-over.
     */
    public final void loadFacebookBanner() {
        try {
            //customize ad appearance
            adBackgroundColor = Color.WHITE;
            adTitleColor = 0xFF4E5665;
            adButtonTextColor = Color.WHITE;
            adDescriptionColor = 0xFF90949C;
            adButtonColor = 0xFF4080FF;
            // A null or empty configured id falls back to
            // AppConfig.facebookNativeBannerFallbackId; loadGoogleBanner picks its id by the same
            // rule.
            if (AppConfig.facebookNativeBannerId != null && !AppConfig.facebookNativeBannerId.equals("")) {
                nativeBannerAd = new NativeBannerAd(getApplicationContext(), AppConfig.facebookNativeBannerId);
            } else {
                nativeBannerAd = new NativeBannerAd(getApplicationContext(), AppConfig.facebookNativeBannerFallbackId);
            }
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.d(TAG, "onMediaDownloaded");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to the Google banner
                    Log.d(TAG, "onError");
                    loadGoogleBanner();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Only render the ad this listener was registered for
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    if (nativeBannerAd.isAdLoaded()) {
                        // Clearing before adding keeps a later successful load from stacking a
                        // second banner in the container.
                        adFacebookContainer.removeAllViews();
                    } else {
                        return;
                    }
                    NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                            .setBackgroundColor(adBackgroundColor)
                            .setTitleTextColor(adTitleColor)
                            .setDescriptionTextColor(adDescriptionColor)
                            .setButtonBorderColor(adButtonColor)
                            .setButtonTextColor(adButtonTextColor)
                            .setButtonColor(adButtonColor);
                    // render uses bannerType from the constructor and the colours set at the top
                    // of this method; the view goes in at index 0, ahead of anything else in the
                    // container, and the container background turns transparent once an ad is in.
                    View adView = NativeBannerAdView.render(MainActivity.this, nativeBannerAd, bannerType,
                            attributes);
                    adFacebookContainer.addView(adView, 0);
                    adFacebookContainer.setBackgroundColor(Color.TRANSPARENT);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one Google native ad and, on success, inflates google_native_banner, fills it through
     * populateNativeAdView and makes it the only child of adGoogleContainer. On failure it calls
     * loadFacebookBanner.
     */
    public final void loadGoogleBanner() {
        AdLoader.Builder adLoader;
        if (AppConfig.googleNativeAdId != null && !AppConfig.googleNativeAdId.equals("")) {
            adLoader = new AdLoader.Builder(MainActivity.this, AppConfig.googleNativeAdId);
        } else {
            adLoader = new AdLoader.Builder(MainActivity.this, AppConfig.googleNativeAdFallbackId);
        }
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Inflating with a null parent drops the layout root's layout params, so addView
                // below gives the ad view the container's default params.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner, null);
                populateNativeAdView(nativeAd, adView);
                adGoogleContainer.removeAllViews();
                adGoogleContainer.addView(adView);
            }
        });
        adLoader.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError p0) {
                // Fall back to the Facebook banner
                loadFacebookBanner();
            }
        });
        adLoader.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers the four asset views by id before filling them, since the getXView calls below
     * return what was registered. Filling is wrapped in try, but setNativeAd runs after it either
     * way, so the ad is attached even if an asset failed to fill.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.tvHeader));
        adView.setBodyView(adView.findViewById(R.id.tvDescription));
        adView.setCallToActionView(adView.findViewById(R.id.btnAction));
        adView.setIconView(adView.findViewById(R.id.ivLogo));
       try {
           ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
           // A missing body or call to action is made INVISIBLE, keeping its space in the layout;
           // a missing icon is made GONE, so the layout closes up around it.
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
       }catch (Exception e){
           e.printStackTrace();
       }
        // Attach the native ad to its populated view
        adView.setNativeAd(nativeAd);
    }

    /**
     * Order matters: the layout is set before any findViewById, the ad containers are found before
     * an ad load starts, the views the theme paints are found before it is applied, and
     * drawerLayout is assigned before the drawer toggle is built. Listeners registered before
     * drawerLayout or nightMode are assigned only read them on click, after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        if (AppConfig.configFlag == null || AppConfig.configFlag.equals(""))
            AppConfig.configFlag = "1";
        // Gets the instance-id token asynchronously; TaskExecutors.MAIN_THREAD makes the listener
        // run on the main thread, so fcmToken is written there.
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId();
        instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }
                fcmToken = task.getResult().getToken();
                // The token is sent only when AppConfig reports a network; otherwise nothing in
                // this class sends it later. FcmPushTask runs on a new thread of its own with the
                // tag "tokens".
                if (AppConfig.isNetworkAvailable(MainActivity.this)) {
                    new Thread(new FcmPushTask(MainActivity.this, "tokens")).start();
                }
            }
        });
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance();
        }
        // Subscribes to the "global" topic on every creation of this activity.
        messaging.subscribeToTopic("global");
        if (AppConfig.adNetworkType == null || AppConfig.adNetworkType.equals("")){
            AppConfig.adNetworkType = "1";
        }

        // Looked up before the ad switch below, since the load callbacks write into these
        // containers.
        adFacebookContainer = findViewById(R.id.adView_fads);
        adGoogleContainer = findViewById(R.id.adView_gads);

        // No banner is requested when AppConfig reports no network. Type "1" and any unknown value
        // load Facebook first, "2" loads Google first, and "3" alternates between creations using
        // AppConfig.alternateAdNetwork, which must not be null there.
        if (AppConfig.isNetworkAvailable(this)) {
            switch (AppConfig.adNetworkType) {
                case "1":
                    loadFacebookBanner();
                    break;
                case "2":
                    loadGoogleBanner();
                    break;
                // Alternation trace: a value other than "fb", say "Google", becomes "fb" and
                // Google loads; on the next creation "fb" becomes "Google" and Facebook loads; the
                // one after that loads Google again. The state lives in AppConfig, so it carries
                // across instances of this activity.
                case "3":
                    if (!AppConfig.alternateAdNetwork.equals("fb")) {
                        AppConfig.alternateAdNetwork = "fb";
                        loadGoogleBanner();
                    } else {
                        AppConfig.alternateAdNetwork = "Google";
                        loadFacebookBanner();
                    }
                    break;
                default:
                    loadFacebookBanner();
                    break;
            }
        }

        // The static PrefsHelper calls that follow in this method all come after this constructor
        // call.
        preferences = new PrefsHelper(this);
        // Stores Google's search URL as the default engine when none is saved, so both search
        // paths can append a query to its url; a failure to save is only printed.
        if (PrefsHelper.getSearchEngine("DEFAULTBROWSURL") == null) {
            try {
                PrefsHelper.saveSearchEngine("DEFAULTBROWSURL", new BrowserItem(R.drawable.googleicon, "Google", "https://www.google.com/search?q="));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dbHelper = new DigitalSevaDbHelper(this);
        networkChecker = new NetworkChecker(this);

        shareAppIcon = (ImageView) findViewById(R.id.shareappiv);
        rateUsIcon = (ImageView) findViewById(R.id.rateusiv);
        contactUsIcon = (ImageView) findViewById(R.id.contactusiv);
        feedbackIcon = (ImageView) findViewById(R.id.feedbackiv);
        privacyPolicyIcon = (ImageView) findViewById(R.id.privacypolicyiv);
        whatsNewIcon = (ImageView) findViewById(R.id.whatsnewiv);
        aboutUsIcon = (ImageView) findViewById(R.id.aboutustv);
        historyIcon = (ImageView) findViewById(R.id.historyiv);
        settingsIcon = (ImageView) findViewById(R.id.settingsiv);
        moreIcon = (ImageView) findViewById(R.id.more);
        // The more icon's drawable must be an AnimationDrawable: the cast runs outside any try, so
        // another drawable type stops onCreate with ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) moreIcon
                .getDrawable();
        anim.start();
        moreIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MarketActivity.class));

            }
        });

        divider1 = (View) findViewById(R.id.view1);
        divider2 = (View) findViewById(R.id.view2);
        tvThree = (TextView) findViewById(R.id.tv3);
        tvTwo = (TextView) findViewById(R.id.tv2);
        tvOne = (TextView) findViewById(R.id.tv1);
        toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
        shareAppRow = (RelativeLayout) findViewById(R.id.shareapprl);
        rateUsRow = (RelativeLayout) findViewById(R.id.rateusrl);
        contactUsRow = (RelativeLayout) findViewById(R.id.contactusrl);
        RelativeLayout feedbackRow = (RelativeLayout) findViewById(R.id.feedbackrl);
        privacyPolicyRow = (RelativeLayout) findViewById(R.id.privacypolicyrl);
        aboutAppRow = (RelativeLayout) findViewById(R.id.aboutusrl);
        whatsNewRow = (RelativeLayout) findViewById(R.id.whatsnewrl);
        historyRow = (RelativeLayout) findViewById(R.id.historyrl);
        settingsRow = (RelativeLayout) findViewById(R.id.settingsrl);
        shareAppText = (TextView) findViewById(R.id.shareapptv);
        rateUsText = (TextView) findViewById(R.id.rateustv);
        contactUsText = (TextView) findViewById(R.id.contactustv);
        removeAdsProText = findViewById(R.id.removeadspro);
        feedbackText = (TextView) findViewById(R.id.givefeedbacksuggesstionstv);
        privacyPolicyText = (TextView) findViewById(R.id.privacypolicytv);
        aboutAppText = (TextView) findViewById(R.id.aboutapptv);
        whatsNewText = (TextView) findViewById(R.id.whatsnewtv);
        drawerScrollView = (ScrollView) findViewById(R.id.drawerscrollview);
        drawerLinearLayout = (LinearLayout) findViewById(R.id.drawerlinearlayout);
        drawerTopLayout = (LinearLayout) findViewById(R.id.drawertoplayout);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        mainScrollLayout = (LinearLayout) findViewById(R.id.scrollView);
        searchButton = (ImageView) findViewById(R.id.searchbutton);
        backButton = (ImageView) findViewById(R.id.mBackButton);
        voiceSearchIcon = (ImageView) findViewById(R.id.mSearchVideo);
        searchBox = (EditText) findViewById(R.id.mSearchBoxView);
        settingsText = (TextView) findViewById(R.id.settingstv);
        recentRecyclerView = (RecyclerView) findViewById(R.id.recentrecyclerview);
        recentLayout = (RelativeLayout) findViewById(R.id.rel1);
        searchLayout = (RelativeLayout) findViewById(R.id.rel2);
        closeRecentIcon = (ImageView) findViewById(R.id.closerecentused);
        closeMostUsedIcon = (ImageView) findViewById(R.id.closemostused);

        //card
        allSitesCard = (CardView) findViewById(R.id.allsitescard);
        recentUsedCard = (CardView) findViewById(R.id.recentusedcard);
        mostUsedCard = (CardView) findViewById(R.id.mostusedcard);
        // Starts hidden; it becomes visible only later in onCreate, when at least one row
        // qualifies and MOSTUSED is true.
        mostUsedCard.setVisibility(View.GONE);

        historyText = (TextView) findViewById(R.id.historytv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        drawerOpenIcon = (ImageView) findViewById(R.id.draweropenicon);
        toolbarTitle.setTypeface(SplashActivity.regularFont);
        settingsText.setTypeface(SplashActivity.regularFont);
        shareAppText.setTypeface(SplashActivity.regularFont);
        rateUsText.setTypeface(SplashActivity.regularFont);
        contactUsText.setTypeface(SplashActivity.regularFont);
        removeAdsProText.setTypeface(SplashActivity.regularFont);
        feedbackText.setTypeface(SplashActivity.regularFont);
        privacyPolicyText.setTypeface(SplashActivity.regularFont);
        whatsNewText.setTypeface(SplashActivity.regularFont);
        aboutAppText.setTypeface(SplashActivity.regularFont);
        historyText.setTypeface(SplashActivity.regularFont);
        tvThree.setTypeface(SplashActivity.regularFont);
        tvTwo.setTypeface(SplashActivity.regularFont);
        tvOne.setTextColor(getResources().getColor(R.color.darktext));

        toolbarTitle.setTypeface(SplashActivity.regularFont);
        searchBox.setTypeface(SplashActivity.regularFont);

        // Each drawer row closes the drawer before starting its screen. drawerLayout is assigned
        // near the end of onCreate, which works here because a click can only arrive after
        // onCreate returns.
        privacyPolicyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent privacyIntent = new Intent(MainActivity.this, PrivacyWebViewActivity.class);
                    privacyIntent.putExtra("loadurl", AppConfig.privacyPolicyUrl);
                    privacyIntent.putExtra("toolbartitle", "Privacy Policy");
                    startActivity(privacyIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        contactUsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent contactIntent = new Intent(MainActivity.this, PrivacyWebViewActivity.class);
                    contactIntent.putExtra("loadurl", "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform");
                    contactIntent.putExtra("toolbartitle", "Contact Us");
                    startActivity(contactIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Shows the what's-new dialog only while the activity is not finishing, since a dialog
        // needs a live activity window. tv1 to tv4 are coloured for the theme; tv5 and tv6 only
        // get the font.
        whatsNewRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    if (!isFinishing()) {
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.setContentView(R.layout.aboutappwhatsnew);
                        dialog.setTitle(R.string.app_name);
                        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
                        final TextView tv1 = (TextView) dialog.findViewById(R.id.textView1);
                        final TextView tv2 = (TextView) dialog.findViewById(R.id.textView2);
                        final TextView tv3 = (TextView) dialog.findViewById(R.id.textView3);
                        final TextView tv4 = (TextView) dialog.findViewById(R.id.textView4);
                        final TextView tv5 = (TextView) dialog.findViewById(R.id.textView5);
                        final TextView tv6 = (TextView) dialog.findViewById(R.id.textView6);
                        tv1.setTypeface(SplashActivity.regularFont);
                        tv2.setTypeface(SplashActivity.regularFont);
                        tv3.setTypeface(SplashActivity.regularFont);
                        tv4.setTypeface(SplashActivity.regularFont);
                        tv5.setTypeface(SplashActivity.regularFont);
                        tv6.setTypeface(SplashActivity.regularFont);
                        if (nightMode) {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                            tv2.setTextColor(getResources().getColor(R.color.darktext));
                            tv1.setTextColor(getResources().getColor(R.color.darktext));
                            tv3.setTextColor(getResources().getColor(R.color.darktext));
                            tv4.setTextColor(getResources().getColor(R.color.darktext));
                        } else {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                            tv2.setTextColor(getResources().getColor(R.color.lighttext));
                            tv1.setTextColor(getResources().getColor(R.color.lighttext));
                            tv3.setTextColor(getResources().getColor(R.color.lighttext));
                            tv4.setTextColor(getResources().getColor(R.color.lighttext));
                        }
                        TextView yeButton = (TextView) dialog.findViewById(R.id.yesbutton);
                        yeButton.setTypeface(SplashActivity.regularFont);
                        yeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mostUsedRecyclerView = (RecyclerView) findViewById(R.id.recyclerview3);
        mostUsedLayoutManager = new GridLayoutManager(this, 2);
        mostUsedRecyclerView.setLayoutManager(mostUsedLayoutManager);

        // Same dialog pattern as the what's-new row, with the aboutapp layout and four text views,
        // all four themed.
        aboutAppRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    if (!isFinishing()) {
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.setContentView(R.layout.aboutapp);
                        dialog.setTitle(R.string.app_name);
                        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
                        final TextView tv1 = (TextView) dialog.findViewById(R.id.textView1);
                        final TextView tv2 = (TextView) dialog.findViewById(R.id.textView2);
                        final TextView tv3 = (TextView) dialog.findViewById(R.id.textView3);
                        final TextView tv4 = (TextView) dialog.findViewById(R.id.textView4);
                        tv1.setTypeface(SplashActivity.regularFont);
                        tv2.setTypeface(SplashActivity.regularFont);
                        tv3.setTypeface(SplashActivity.regularFont);
                        tv4.setTypeface(SplashActivity.regularFont);
                        if (nightMode) {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                            tv2.setTextColor(getResources().getColor(R.color.darktext));
                            tv1.setTextColor(getResources().getColor(R.color.darktext));
                            tv3.setTextColor(getResources().getColor(R.color.darktext));
                            tv4.setTextColor(getResources().getColor(R.color.darktext));
                        } else {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                            tv2.setTextColor(getResources().getColor(R.color.lighttext));
                            tv1.setTextColor(getResources().getColor(R.color.lighttext));
                            tv3.setTextColor(getResources().getColor(R.color.lighttext));
                            tv4.setTextColor(getResources().getColor(R.color.lighttext));
                        }
                        TextView yeButton = (TextView) dialog.findViewById(R.id.yesbutton);
                        yeButton.setTypeface(SplashActivity.regularFont);
                        yeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shareAppRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The shared text links to this app's own store page built from
                    // getPackageName; for a package named a.b.c it ends with details?id=a.b.c.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rateUsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    // Opens the store page through a chooser titled "Share via", with
                    // FLAG_ACTIVITY_NEW_TASK set on the chooser intent; any exception is printed
                    // and ignored.
                    Intent rateIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())),
                            "Share via");
                    rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Decides here between applyDarkTheme and the light colours below, and later decides the
        // colours of each dialog.
        nightMode = PrefsHelper.getBooleanDefaultFalse("NIGHTMODE");
        if (nightMode) {
            applyDarkTheme();
        } else {
            try {
                // The light status bar colour is not black, so setStatusBarColor adds the system
                // bar flag and paints it.
                setStatusBarColor("#0714cc");

                // change color of items
                shareAppIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_app_gray));
                rateUsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_rate_us_gray));
                contactUsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_contact_gray));
                feedbackIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feedback_gray));
                privacyPolicyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_privacy_policy_gray));
                whatsNewIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_whats_new_gray));
                aboutUsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_about_us_gray));
                historyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_history_gray));
                settingsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_setting_gray));
                closeRecentIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_gray));
                closeMostUsedIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_gray));

                toolbarTitle.setTextColor(getResources().getColor(R.color.lighttext));
                settingsText.setTextColor(getResources().getColor(R.color.lighttext));

                shareAppText.setTextColor(getResources().getColor(R.color.lighttext));
                rateUsText.setTextColor(getResources().getColor(R.color.lighttext));
                contactUsText.setTextColor(getResources().getColor(R.color.lighttext));
                removeAdsProText.setTextColor(getResources().getColor(R.color.lighttext));
                feedbackText.setTextColor(getResources().getColor(R.color.lighttext));
                privacyPolicyText.setTextColor(getResources().getColor(R.color.lighttext));
                whatsNewText.setTextColor(getResources().getColor(R.color.lighttext));
                aboutAppText.setTextColor(getResources().getColor(R.color.lighttext));
                historyText.setTextColor(getResources().getColor(R.color.lighttext));
                tvThree.setTextColor(getResources().getColor(R.color.lighttext));
                tvTwo.setTextColor(getResources().getColor(R.color.lighttext));
                tvOne.setTextColor(getResources().getColor(R.color.lighttext));

                toolbarTitle.setTextColor(getResources().getColor(R.color.lighttoolbartoolbartext));
                allSitesCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
                recentUsedCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
                mostUsedCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
                drawerLinearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                drawerScrollView.setBackgroundColor(getResources().getColor(R.color.lightbg));
                drawerTopLayout.setBackgroundColor(getResources().getColor(R.color.lighttoolbar));
                toolbar.setBackgroundColor(getResources().getColor(R.color.lightcardbg));
                // Of the two toolbar backgrounds, this second one, lighttoolbar, is the one that
                // stays.
                toolbar.setBackgroundColor(getResources().getColor(R.color.lighttoolbar));
                mainScrollLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                divider1.setBackgroundColor(getResources().getColor(R.color.lighttext));
                divider2.setBackgroundColor(getResources().getColor(R.color.lighttext));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The recent card is hidden first and only shown again after the query finds at least one
        // row and RECENTUSED is true.
        recentLayoutManager = new GridLayoutManager(this, 2);
        recentRecyclerView.setLayoutManager(recentLayoutManager);
        recentUsedCard.setVisibility(View.GONE);
        // Up to three categories opened most recently
        ArrayList<CategoryRecord> recentModelArrayList = new ArrayList<>();
        // The reads below take columns 0 to 6 as id, categoryid, categoryname, categoryimage,
        // counter, mostusedcounter and date, the order SELECT * returns them in. LIMIT 0, 3 means
        // offset 0 and at most 3 rows.
        Cursor recentCursor = dbHelper.getWritableDatabase()
                .rawQuery("SELECT  * FROM DigitalSevaTable ORDER BY date DESC LIMIT  0 , 3", null);
        if (recentCursor.moveToFirst()) {
            do {
                CategoryRecord record = new CategoryRecord();
                record.id = Integer.parseInt(recentCursor.getString(0));
                record.categoryId = recentCursor.getString(1);
                record.categoryName = recentCursor.getString(2);
                record.categoryImage = recentCursor.getString(3);
                record.counter = Integer.parseInt(recentCursor.getString(4));
                record.mostUsedCounter = Integer.parseInt(recentCursor.getString(5));
                record.date = Long.parseLong(recentCursor.getString(6));
                // Rows are filtered after the LIMIT, so the card can show fewer than three even
                // when more would qualify. Example: if the three newest rows include one name for
                // which isSaveHidden is true and one with date 0, only one shows, even if a fourth
                // row has a real date.
                if (Long.parseLong(recentCursor.getString(6)) > 0L && !dbHelper.isSaveHidden(recentCursor.getString(2))) {
                    recentModelArrayList.add(record);
                }
            } while (recentCursor.moveToNext());
        }
        recentCursor.close();
        recentUsedCard.setVisibility(View.GONE);
        // The adapter is set only for a non-empty list. RECENTUSED defaults to true and is set
        // false by the close dialog below, which keeps the card hidden on later creations too.
        if (recentModelArrayList.size() != 0) {
            recentAdapter = new RecentUsedAdapter(this, recentModelArrayList, this);
            recentRecyclerView.setAdapter(recentAdapter);
            if (PrefsHelper.getBooleanDefaultTrue("RECENTUSED")) {
                recentUsedCard.setVisibility(View.VISIBLE);
            } else {
                recentUsedCard.setVisibility(View.GONE);
            }
        } else {
            recentUsedCard.setVisibility(View.GONE);
        }
        // Like the history row, settings finish this activity after starting their screen.
        settingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                Intent settingsPage = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(settingsPage);
                finish();
            }
        });
        // Up to three categories with the highest counter that were opened more than three times
        ArrayList<CategoryRecord> mostUsedModelArrayList = new ArrayList<>();
        // Ordered by counter but filtered on mostusedcounter > 3, i.e. at least four taps, again
        // after the LIMIT. Example: counters 9, 5 and 2 with matching mostusedcounter values give
        // 9 and 5 in the card; a name for which isSaveHidden is true among the top three is
        // dropped without a replacement.
        Cursor mostUsedCursor = dbHelper.getWritableDatabase()
                .rawQuery("SELECT  * FROM DigitalSevaTable ORDER BY counter DESC LIMIT  0 , 3", null);
        if (mostUsedCursor.moveToFirst()) {
            do {
                CategoryRecord record = new CategoryRecord();
                record.id = Integer.parseInt(mostUsedCursor.getString(0));
                record.categoryId = mostUsedCursor.getString(1);
                record.categoryName = mostUsedCursor.getString(2);
                record.categoryImage = mostUsedCursor.getString(3);
                record.counter = Integer.parseInt(mostUsedCursor.getString(4));
                record.mostUsedCounter = Integer.parseInt(mostUsedCursor.getString(5));
                record.date = Long.parseLong(mostUsedCursor.getString(6));
                if (Integer.parseInt(mostUsedCursor.getString(5)) > 3 && !dbHelper.isSaveHidden(mostUsedCursor.getString(2))) {
                    mostUsedModelArrayList.add(record);
                }
            } while (mostUsedCursor.moveToNext());
        }
        mostUsedCursor.close();
        mostUsedCard.setVisibility(View.GONE);
        // Shown under the same rules as the recent card, with MOSTUSED in place of RECENTUSED.
        if (mostUsedModelArrayList.size() != 0) {
            mostUsedAdapter = new RecentAdapter(this, mostUsedModelArrayList, this);
            mostUsedRecyclerView.setAdapter(mostUsedAdapter);
            if (PrefsHelper.getBooleanDefaultTrue("MOSTUSED")) {
                mostUsedCard.setVisibility(View.VISIBLE);
            } else {
                mostUsedCard.setVisibility(View.GONE);
            }
        } else {
            mostUsedCard.setVisibility(View.GONE);
        }
        // Asks before hiding the recent card; cancel only dismisses. Confirming hides the card and
        // stores RECENTUSED false, and nothing in this class sets it back to true.
        closeRecentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!isFinishing()) {
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.setContentView(R.layout.hiderecent);
                        dialog.setTitle(R.string.app_name);
                        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
                        final TextView tv1 = (TextView) dialog.findViewById(R.id.textView1);
                        final TextView tv2 = (TextView) dialog.findViewById(R.id.textView2);
                        tv1.setTypeface(SplashActivity.regularFont);
                        tv2.setTypeface(SplashActivity.regularFont);
                        if (nightMode) {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                            tv2.setTextColor(getResources().getColor(R.color.darktext));
                            tv1.setTypeface(SplashActivity.regularFont);

                        } else {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                            tv2.setTextColor(getResources().getColor(R.color.lighttext));
                            tv1.setTextColor(getResources().getColor(R.color.lighttext));
                        }
                        TextView cancel = (TextView) dialog.findViewById(R.id.cancelbutton);
                        cancel.setTypeface(SplashActivity.regularFont);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView yeButton = (TextView) dialog.findViewById(R.id.yesbutton);
                        yeButton.setTypeface(SplashActivity.regularFont);
                        yeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recentUsedCard.setVisibility(View.GONE);
                                preferences.setBoolean("RECENTUSED", false);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same confirmation as the recent card, but for the most used card and the MOSTUSED
        // preference.
        closeMostUsedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!isFinishing()) {
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.setContentView(R.layout.hidemost);
                        dialog.setTitle(R.string.app_name);
                        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
                        final TextView tv1 = (TextView) dialog.findViewById(R.id.textView1);
                        final TextView tv2 = (TextView) dialog.findViewById(R.id.textView2);
                        tv1.setTypeface(SplashActivity.regularFont);
                        tv2.setTypeface(SplashActivity.regularFont);
                        if (nightMode) {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                            tv2.setTextColor(getResources().getColor(R.color.darktext));
                            tv1.setTextColor(getResources().getColor(R.color.darktext));
                        } else {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                            tv2.setTextColor(getResources().getColor(R.color.lighttext));
                            tv1.setTextColor(getResources().getColor(R.color.lighttext));
                        }
                        TextView cancel = (TextView) dialog.findViewById(R.id.cancelbutton);
                        cancel.setTypeface(SplashActivity.regularFont);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView yeButton = (TextView) dialog.findViewById(R.id.yesbutton);
                        yeButton.setTypeface(SplashActivity.regularFont);
                        yeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mostUsedCard.setVisibility(View.GONE);
                                preferences.setBoolean("MOSTUSED", false);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Start state: recentLayout showing and searchLayout hidden, matching searchOpen false
        // from the constructor.
        recentLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // Requests the keyboard for the view focused before the box takes focus; the inner try
        // keeps a failure there from skipping the focus and layout swap.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    try {
                        View currentFocus = getCurrentFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    searchBox.requestFocus();
                    // The layout swap and slide animation happen only on the first tap while
                    // closed; later taps only refocus the box.
                    if (!searchOpen) {
                        Animation slideLeft = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_left);
                        recentLayout.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.VISIBLE);
                        searchLayout.startAnimation(slideLeft);
                        searchOpen = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideKeyboard(MainActivity.this);
                    Animation slideLeft = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_left);
                    recentLayout.setVisibility(View.VISIBLE);
                    recentLayout.startAnimation(slideLeft);
                    // filter("") restores the full grid before the search row is hidden, so
                    // closing search undoes any typed filter.
                    adapter.filter("");
                    searchLayout.setVisibility(View.GONE);
                    searchOpen = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Handles only the keyboard's search action and always returns false, so the event is not
        // consumed and default handling continues.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        hideKeyboard(MainActivity.this);
                        String queryString = searchBox.getText().toString();
                        // Only a single space is rejected; an empty box passes, is encoded as "",
                        // and opens the bare engine URL.
                        if (queryString != null && (!queryString.equalsIgnoreCase(" "))) {
                            searchOpen = false;
                            try {
                                // Example: "pop songs" encodes to "pop+songs", which is appended
                                // to the saved engine URL.
                                encodedQuery = URLEncoder.encode(queryString, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // getSearchEngine must return non-null here. onCreate stores a
                            // default engine when none is saved.
                            browserUri = Uri.parse((PrefsHelper.getSearchEngine("DEFAULTBROWSURL")).url + encodedQuery);
                            if (networkChecker.isConnected()) {
                                try {
                                    Intent webViewIntent = new Intent(MainActivity.this, WebViewActivity.class);
                                    webViewIntent.putExtra("loadurl", browserUri.toString());
                                    // searchedquery carries the encoded form, e.g. "pop+songs",
                                    // not the text as typed.
                                    webViewIntent.putExtra("googledsearch", 1);
                                    webViewIntent.putExtra("searchedquery", "" + encodedQuery + "");
                                    startActivity(webViewIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Offline, the no-internet task is posted with a 10 ms delay on a
                                // Handler for this thread rather than run directly.
                                Handler handler = new Handler();
                                handler.postDelayed(new MainNoInternetTask(MainActivity.this), 10);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // The icon submits the typed text like the keyboard search does; it differs in the
        // no-internet runnable it posts.
        voiceSearchIcon.setOnClickListener(new SearchClickListener());
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Filters the grid after every edit, using the adapter current at that moment. Before
            // any adapter exists the call throws and is caught, so typing then changes nothing.
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String queryString = searchBox.getText().toString();
                    adapter.filter(queryString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Closes the drawer, opens the date-wise history and finishes, like the "history" result
        // tag.
        historyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent historyPage = new Intent(MainActivity.this, DateWiseHistoryActivity.class);
                    startActivity(historyPage);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // setupDrawerToggle builds the toggle first, so the listener registered is the new one.
        setupDrawerToggle();
        drawerLayout.setDrawerListener(drawerToggle);
        // Each tap builds and registers a fresh toggle before opening; setDrawerListener replaces
        // the previously registered listener rather than adding another.
        drawerOpenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDrawerToggle();
                drawerLayout.setDrawerListener(drawerToggle);
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // Taps on the main grid go through RecyclerClickListener to CategoryClickListener; long
        // presses reach its empty onItemLongClick.
        mainLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mainLayoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(this, recyclerView, new CategoryClickListener()));

        // Online, the stored rows fill the grid at once while loadCategories waits on the network;
        // its response then rebuilds the grid. On a first run with an empty table nothing shows
        // until the response arrives. Offline, no grid adapter is set and the no-internet task is
        // posted instead.
        if (networkChecker.isConnected()) {
            try {
                // loadCategories returns right after queuing the request, so the lines below run
                // before its response.
                loadCategories(AppConfig.baseUrl);
                List<CategoryRecord> sitesArrayList = dbHelper.getAllCategories();
                // The same three-way ORDERBYONHOME choice as in loadCategories; an unknown value
                // leaves browsingList unassigned here.
                if (!sitesArrayList.isEmpty()) {
                    String orderBy = PrefsHelper.getStringPreference("ORDERBYONHOME");
                    if (orderBy.equalsIgnoreCase("Priority")) {
                        browsingList = (ArrayList<CategoryRecord>) dbHelper.getAllCategories();
                    }
                    if (orderBy.equalsIgnoreCase("Name")) {
                        browsingList = (ArrayList<CategoryRecord>) dbHelper.getCategoriesSortedByName();
                    }
                    if (orderBy.equalsIgnoreCase("Browsing History")) {
                        browsingList = (ArrayList<CategoryRecord>) dbHelper.getMostUsedCategories();
                    }
                    adapter = new SongListAdapter(MainActivity.this, browsingList);
                    recyclerView.setAdapter(adapter);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new MainNoInternetTask(this), 10);
        }

    }

    // Submits the text of the search box to the default browser URL
    public class SearchClickListener implements View.OnClickListener {
        /**
         * Holds the enclosing activity. The no-internet runnable below receives this listener
         * object, not the activity.
         */
        public final MainActivity mainActivity = MainActivity.this;

        /**
         * Same checks and intent as the keyboard search action, but posts MainNoInternetDialog
         * when offline and has no separate try around startActivity.
         */
        @Override
        public void onClick(View v) {
            try {
                hideKeyboard(MainActivity.this);
                String queryString = searchBox.getText().toString();
                if (queryString != null && (!queryString.equalsIgnoreCase(" "))) {
                    searchOpen = false;
                    try {
                        encodedQuery = URLEncoder.encode(queryString, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    browserUri = Uri.parse((PrefsHelper.getSearchEngine("DEFAULTBROWSURL")).url + encodedQuery);
                    if (networkChecker.isConnected()) {
                        Intent webViewIntent = new Intent(MainActivity.this, WebViewActivity.class);
                        webViewIntent.putExtra("loadurl", browserUri.toString());
                        webViewIntent.putExtra("googledsearch", 1);
                        webViewIntent.putExtra("searchedquery", "" + encodedQuery + "");
                        startActivity(webViewIntent);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new MainNoInternetDialog(this), 10);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Counts the opened category and shows the test ad before its details
    public class CategoryClickListener implements RecyclerClickListener.ItemClickCallback {
        /**
         * Holds the enclosing activity; NoInternetDialogTask is given this listener object and the
         * tapped position.
         */
        public final MainActivity activity = MainActivity.this;

        /**
         * Online, it counts the tap in the database and opens the ad screen; the details screen
         * opens later from onActivityResult. Offline, nothing is counted. Example: a row at
         * counter 3 and mostusedcounter 3 becomes 4 and 4 with date now, so on the next onCreate
         * it comes first in the recent card and passes the most used filter.
         */
        @Override
        public void onItemClick(View view, int position) {
            // Stored before anything else so onActivityResult can find the same item after the ad
            // screen returns.
            clickedPosition = position;
            try {
                if (networkChecker.isConnected()) {
                    // Re-reads the stored row by name, so the increments start from the database
                    // values rather than the possibly older values held in browsingList.
                    CategoryRecord model = dbHelper.getCategoryByName(browsingList.get(position).categoryName);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    long currentTimeMillis = System.currentTimeMillis();
                    ContentValues values = new ContentValues();
                    values.put("categoryid", model.categoryId);
                    values.put("categoryname", model.categoryName);
                    values.put("categoryimage", model.categoryImage);
                    values.put("counter", model.counter + 1);
                    values.put("mostusedcounter", model.mostUsedCounter + 1);
                    values.put("date", currentTimeMillis);
                    Log.e("INDBHANDLER", (model.counter + 1) + " " + currentTimeMillis);
                    // Updates every row with that category name; the unchanged id, name and image
                    // are written back along with the new counts and date.
                    db.update("DigitalSevaTable", values, "categoryname = ?",
                            new String[]{String.valueOf(model.categoryName)});
                    Log.e("DBENTRIES", model.id + " " + model.categoryId + " " + model.categoryName + " " + model.categoryImage + " " + model.counter);
                    // Counting happens before the ad opens, so a tap is counted even if the ad
                    // screen returns no usable tag.
                    openTestAd("listDetails");
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new NoInternetDialogTask(this, position), 10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Long presses do nothing.
         */
        @Override
        public void onItemLongClick(View view, int position) {

        }
    }

}
