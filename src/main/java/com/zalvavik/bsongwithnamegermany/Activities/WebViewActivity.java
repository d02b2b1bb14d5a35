/*
 * Runs an in-app browser screen: a WebView that loads the URL passed in the launching intent, a
 * toolbar with a search box, a tab counter, a home icon, a collapsible more-links panel, a
 * category list and one native banner ad. onCreate picks an ad network from AppConfig, wires the
 * widgets and fills the list from DigitalSevaDbHelper in the order named by a stored preference.
 * It then calls openPage, which records each visited URL in FavouritesStore and loads it. The
 * panel's open or closed state lives in moreLinksIcon's tag, and the opened-tabs list is static,
 * so all instances share it.
 */
package com.zalvavik.bsongwithnamegermany.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.adapter.HistoryAdapter;
import app.adapter.OpenedTabsAdapter;
import app.callbacks.WebViewNoInternetDialog;
import app.helpers.AppConfig;
import app.helpers.DigitalSevaDbHelper;
import app.helpers.FavouritesStore;
import app.helpers.NetworkChecker;
import app.helpers.LoadingDialog;
import app.helpers.PrefsHelper;
import app.helpers.RecyclerClickListener;
import app.model.CategoryRecord;
import app.records.BrowsingRecord;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zalvavik.bsongwithnamegermany.HistoryDateWise.DateWiseHistoryActivity;
import com.zalvavik.bsongwithnamegermany.R;
import com.zalvavik.bsongwithnamegermany.market.MarketActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class WebViewActivity extends AppCompatActivity {

    public static final String TAG = MarketActivity.class.getSimpleName();
    public PrefsHelper prefs;
    public String currentUrl = "";
    public WebView webView;
    public DigitalSevaDbHelper dbHelper;

    /**
     * Static, so it is shared by all instances. onCreate clears it, a search adds an entry and the
     * tab dialog's close action removes one. Its size is the number written into openedTabsTv.
     */
    public static ArrayList<String> openedTabs = new ArrayList<>();
    public static TextView openedTabsTv;
    public RelativeLayout toolbar;
    public ImageView homeIcon;
    public TextView toolbarTitle;
    public RelativeLayout titleLayout;
    public RelativeLayout searchLayout;
    public ImageView searchButton;
    public ImageView backButton;
    public EditText searchBox;
    /**
     * Read once in onCreate; the theme methods and each dialog builder below use it to choose dark
     * or light colours.
     */
    public Boolean nightMode;
    public FavouritesStore favouritesStore;
    public NetworkChecker networkChecker;
    /**
     * Null until onCreate's second block creates it. openPage and link navigation show it only
     * when it is non-null.
     */
    public LoadingDialog loadingDialog;
    /**
     * Static like openedTabs, so it holds whichever instance last built the tab dialog; onDestroy
     * dismisses it if it is still showing.
     */
    public static Dialog openedTabsDialog;
    public Dialog gotoHomeDialog;
    public LinearLayout moreLinksLayout;
    public ImageView moreLinksIcon;
    /**
     * closedTag and openedTag are the two values kept as moreLinksIcon's tag, and each handler
     * compares that tag with them, ignoring case, to tell whether the more-links panel is open.
     */
    public String closedTag = "closed";
    public String openedTag = "opened";

    /*recyclerview*/
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Set by ItemClickListener to the tapped row's position plus one.
     */
    public int clickedPosition;
    /**
     * Starts empty and is replaced in onCreate only when the sort preference matches one of three
     * known values. ItemClickListener looks up records here by the tapped row position.
     */
    public ArrayList<CategoryRecord> browsingRecords = new ArrayList<>();

    /**
     * Only the network that loads fills its container: Facebook renders into facebookAdContainer
     * and Google into googleAdContainer.
     */
    public LinearLayout googleAdContainer;
    public ViewGroup facebookAdContainer;
    public NativeBannerAd fbBannerAd;
    /**
     * Colours for the Facebook native banner. loadFacebookBanner sets them before the request and
     * reads them again when the loaded ad is rendered.
     */
    public int backgroundColor, titleTextColor, buttonTextColor, descriptionTextColor, buttonColor;
    /**
     * Size used when the Facebook native banner view is rendered.
     */
    public NativeBannerAdView.Type bannerType = NativeBannerAdView.Type.HEIGHT_120;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // A missing or empty ad type is treated as "1", so Facebook is requested by default.
        if (AppConfig.adType  == null || AppConfig.adType.equals("")) {AppConfig.adType = "1";}
        facebookAdContainer = findViewById(R.id.adView_fads);
        googleAdContainer = findViewById(R.id.adView_gads);
        // Ads are requested only when AppConfig reports a network. Type "1" and any unknown value
        // load Facebook, and "2" loads Google. Each loader falls back to the other network when
        // its own request fails.
        if(AppConfig.isNetworkAvailable(this)) {
            switch (AppConfig.adType){
                case "1":
                    loadFacebookBanner();
                    break;
                case "2":
                    loadGoogleNativeBanner();
                    break;
                case "3":
                    // Type "3" alternates across creations through the shared currentAdNetwork
                    // value. If it holds anything but "fb", it becomes "fb" and Google is loaded;
                    // the next creation sees "fb", sets "Google" and loads Facebook.
                    if (!AppConfig.currentAdNetwork.equals("fb")) {
                        AppConfig.currentAdNetwork = "fb";
                        loadGoogleNativeBanner();
                    } else {
                        AppConfig.currentAdNetwork = "Google";
                        loadFacebookBanner();
                    }
                    break;
                default:
                    loadFacebookBanner();
                    break;
            }

        }
        // Any exception in this block is printed and onCreate returns. In that case the listeners
        // set up in the second block and the final openPage call never run.
        try {

            /*databse helper classs*/
            dbHelper = new DigitalSevaDbHelper(this);
            // The same checker is read by ItemClickListener on each row tap to choose between
            // opening details and the offline dialog.
            networkChecker = new NetworkChecker(this);

            prefs = new PrefsHelper(this);
            // An extra of 1 opens the screen with the search bar showing and prefilled from the
            // "searchedquery" extra. When the extra is absent it defaults to 0 and the title bar
            // shows.
            int searchEnable = getIntent().getIntExtra("googledsearch", 0);
            /*binding widgets*/
            toolbar = findViewById(R.id.toolbar);
            toolbarTitle = findViewById(R.id.toolbartitle);
            titleLayout = findViewById(R.id.rel1);
            searchLayout = findViewById(R.id.rel2);
            searchButton = findViewById(R.id.searchbutton);
            backButton = findViewById(R.id.mBackButton);
            searchBox = findViewById(R.id.mSearchBoxView);
            webView = findViewById(R.id.webview);
            openedTabsTv = findViewById(R.id.openedtabstv);
            moreLinksLayout = findViewById(R.id.morelinkslinear);
            moreLinksIcon = findViewById(R.id.morelinksiv);
            homeIcon = findViewById(R.id.homeiconiv);
            // recyclerview
            this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

            /*apply fonts*/
            searchBox.setTypeface(SplashActivity.regularFont);
            openedTabsTv.setTypeface(SplashActivity.regularFont);
            toolbarTitle.setTypeface(SplashActivity.regularFont);
            searchBox.setTypeface(SplashActivity.regularFont);

                /*Check if night mode on or off*/
            nightMode = PrefsHelper.getBooleanDefaultFalse("NIGHTMODE");

            // The theme is chosen once, from the stored NIGHTMODE flag. Changing the flag takes
            // effect only when the activity is created again.
            if (nightMode) {
                applyDarkTheme();
            } else {
                applyLightTheme();
            }

                    /*By default show toolbar and hide search box*/
            titleLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);

            if (searchEnable == 1) {
                        /*show search toolbar*/
                toolbarTitle.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchBox.setText(getIntent().getStringExtra("searchedquery"));
            }

            // Only the keyboard's search action is handled here. Other actions return false so the
            // system applies its own handling.
            searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideKeyboard(WebViewActivity.this);
                        String query = searchBox.getText().toString();
                        if (query != null && !query.equalsIgnoreCase(" ")) {
                            String encodedQuery = null;
                            try {
                                // The query is URL-encoded with UTF-8 and appended to the url of
                                // the saved "DEFAULTBROWSURL" engine. For example, "a b" becomes
                                // "a+b".
                                encodedQuery = URLEncoder.encode(query, "UTF-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                            }
                            // Each search opens the results page in this WebView and counts as a
                            // new tab. Its URL is added to openedTabs and the counter is set to
                            // the new size, so two searches after a loaded URL show 3.
                            Uri uri = Uri.parse(PrefsHelper.getSearchEngine("DEFAULTBROWSURL").url + encodedQuery);
                            openPage(""+uri);
                            openedTabs.add(""+uri);
                            openedTabsTv.setText(""+ openedTabs.size());
                        }
                        return true;
                    }
                    return false;
                }
            });

            /*search button*/
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This panel-closing block, repeated in several handlers, sets the icon and
                    // tag to closed, hides the layout and runs slideDown, so the panel is
                    // collapsed before the other UI appears.
                    if (moreLinksIcon.getTag().toString().equalsIgnoreCase(openedTag)) {
                        moreLinksIcon.setImageDrawable(getResources().getDrawable(R.drawable.closedarr));
                        moreLinksIcon.setTag(closedTag);
                        moreLinksLayout.setVisibility(View.GONE);
                        slideDown(moreLinksLayout);
                    }
                    // slide_left plays on the search bar as it replaces the title. The keyboard is
                    // then requested for whichever view has focus, and a failure there is only
                    // printed.
                    Animation animation = AnimationUtils.loadAnimation(WebViewActivity.this, R.anim.slide_left);
                    toolbarTitle.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                    searchLayout.startAnimation(animation);
                    Activity activity = WebViewActivity.this;
                    try {
                        View view = activity.getCurrentFocus();
                        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    searchBox.requestFocus();
                }
            });

            /*back button*/
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns to the title bar without clearing the typed text, so reopening
                    // search shows the last query.
                    hideKeyboard(WebViewActivity.this);
                    toolbarTitle.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                }
            });

                /*intalizing object for favouritesstore*/
            favouritesStore = new FavouritesStore();

            // Clears tabs left by an earlier instance, since the list is static. A non-empty
            // "loadurl" extra then becomes the first tab; the same value stays in currentUrl and
            // is opened at the end of onCreate.
            openedTabs.clear();

            // The assignment inside the condition stores the extra in currentUrl before the
            // comparison. A null extra passes that comparison, so the inner null check is what
            // keeps null out of the list.
            if (!Objects.equals(currentUrl = getIntent().getStringExtra("loadurl"), "")) {
                if (currentUrl != null) {
                    openedTabs.add(""+currentUrl);
                }
            }

            openedTabsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreLinksIcon.getTag().toString().equalsIgnoreCase(openedTag)) {
                        moreLinksIcon.setImageDrawable(getResources().getDrawable(R.drawable.closedarr));
                        moreLinksIcon.setTag(closedTag);
                        moreLinksLayout.setVisibility(View.GONE);
                        slideDown(moreLinksLayout);
                    }
                        /*if more tabs exists then open dialog to show details*/
                    if (!openedTabsTv.getText().toString().equalsIgnoreCase("1")) {
                        // Posted with a 10 ms delay so the click finishes before the dialog is
                        // built. The isFinishing check skips the dialog if the activity started
                        // closing in the meantime.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    // Kept in the static field so onDestroy and the close button
                                    // can dismiss it.
                                    openedTabsDialog = new Dialog(WebViewActivity.this);
                                    openedTabsDialog.setContentView(R.layout.openedtabsdialog);
                                    openedTabsDialog.setTitle(R.string.app_name);
                                    LinearLayout layout = openedTabsDialog.findViewById(R.id.linearlayout);
                                    TextView title = openedTabsDialog.findViewById(R.id.textView1);
                                    title.setTypeface(SplashActivity.regularFont);

                                    if (nightMode) {
                                        layout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                        title.setTextColor(getResources().getColor(R.color.darktext));
                                    } else {
                                        layout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                        title.setTextColor(getResources().getColor(R.color.lighttext));
                                    }

                                    RecyclerView tabDetailsRV = openedTabsDialog.findViewById(R.id.recyclerviewopenedtabs);
                                    tabDetailsRV.setLayoutManager(new LinearLayoutManager(WebViewActivity.this));
                                    OpenedTabsAdapter openedTabsAdapter = new OpenedTabsAdapter(WebViewActivity.this, openedTabs);
                                    tabDetailsRV.setAdapter(openedTabsAdapter);
                                    // Closing a tab removes it from the shared list by its adapter
                                    // position, updates the counter and dismisses the dialog, so
                                    // the list is built again the next time it opens. The page in
                                    // the WebView does not change.
                                    openedTabsAdapter.listener = new OpenedTabsAdapter.OpenedTabsListener() {
                                        @Override
                                        public void onCloseClick(int position) {
                                            openedTabs.remove(position);
                                            openedTabsTv.setText("" + openedTabs.size());
                                            openedTabsDialog.dismiss();
                                        }
                                    };

                                    TextView closeButton = openedTabsDialog.findViewById(R.id.cancelbutton);
                                    closeButton.setTypeface(SplashActivity.regularFont);
                                    closeButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (openedTabsDialog != null) {
                                                if (openedTabsDialog.isShowing()) {
                                                    openedTabsDialog.dismiss();
                                                }
                                            }
                                        }
                                    });
                                    openedTabsDialog.show();
                                }
                            }
                        }, 10);
                    } else {
                        Toast.makeText(WebViewActivity.this, "No More Tabs To Show", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // use a linear layout manager
            this.layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            // The list scrolls vertically in normal order, top to bottom.
            this.recyclerView.setLayoutManager(this.layoutManager);

            /*check internet connection*/
            if (networkChecker.isConnected()) {
                dbHelper = new DigitalSevaDbHelper(this);
                // The "ORDERBYINDROPDOWN" preference picks the order: "Priority" uses
                // getAllCategories, "Name" uses getCategoriesSortedByName and "Browsing History"
                // uses getMostUsedCategories. Any other value leaves browsingRecords unchanged,
                // which on a fresh instance is empty.
                String sortType = PrefsHelper.getStringPreference("ORDERBYINDROPDOWN");
                ArrayList<CategoryRecord> categoryList = (ArrayList<CategoryRecord>) dbHelper.getAllCategories();
                try {
                    // The adapter is set only when the database has at least one category. An
                    // exception here returns from onCreate, so the rest of the setup is skipped.
                    if (!categoryList.isEmpty()) {
                        if (sortType.equalsIgnoreCase("Priority")) {
                            browsingRecords = (ArrayList<CategoryRecord>) dbHelper.getAllCategories();
                        }

                        if (sortType.equalsIgnoreCase("Name")) {
                            browsingRecords = (ArrayList<CategoryRecord>) dbHelper.getCategoriesSortedByName();
                        }

                        if (sortType.equalsIgnoreCase("Browsing History")) {
                            browsingRecords = (ArrayList<CategoryRecord>) dbHelper.getMostUsedCategories();
                        }
                        // specify an adapter

                        this.adapter = new HistoryAdapter(this, browsingRecords);
                        this.recyclerView.setAdapter(this.adapter);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            } else {
                /*its showing no internet coonection dialog */
                new Handler().postDelayed(new WebViewNoInternetDialog(this), 10);
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        try {
            // Adds a touch listener to the RecyclerView, so taps on rows reach
            // ItemClickListener.
            this.recyclerView.addOnItemTouchListener(new RecyclerClickListener(this, this.recyclerView, new ItemClickListener(this)));

            // The loading dialog is created once here. openPage, link navigation and
            // onPageFinished show or dismiss this same instance.
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
            }

            // Dismisses the dialog after 3000 ms even if no page has finished, so this first
            // showing ends on its own.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }, 3000);

            // Tapping the home icon asks for confirmation. Yes starts MainActivity and finishes
            // this screen; cancel only closes the dialog.
            homeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (moreLinksIcon.getTag().toString().equalsIgnoreCase(openedTag)) {
                            moreLinksIcon.setImageDrawable(getResources().getDrawable(R.drawable.closedarr));
                            moreLinksIcon.setTag(closedTag);
                            moreLinksLayout.setVisibility(View.GONE);
                            slideDown(moreLinksLayout);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!isFinishing()) {
                                        // Stored in the gotoHomeDialog field that onBackPressed
                                        // also uses, so onDestroy can dismiss whichever one was
                                        // opened last.
                                        gotoHomeDialog = new Dialog(WebViewActivity.this);
                                        gotoHomeDialog.setContentView(R.layout.gotohomedialog);
                                        gotoHomeDialog.setTitle(R.string.app_name);
                                        LinearLayout layout = gotoHomeDialog.findViewById(R.id.linearlayout);
                                        TextView title = gotoHomeDialog.findViewById(R.id.textView1);
                                        TextView msg = gotoHomeDialog.findViewById(R.id.textView2);
                                        title.setTypeface(SplashActivity.regularFont);
                                        msg.setTypeface(SplashActivity.regularFont);

                                        if (nightMode) {
                                            layout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                            msg.setTextColor(getResources().getColor(R.color.darktext));
                                            title.setTextColor(getResources().getColor(R.color.darktext));
                                        } else {
                                            layout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                            msg.setTextColor(getResources().getColor(R.color.lighttext));
                                            title.setTextColor(getResources().getColor(R.color.lighttext));
                                        }

                                        TextView cancelButton = gotoHomeDialog.findViewById(R.id.cancelbutton);
                                        cancelButton.setTypeface(SplashActivity.regularFont);
                                        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (gotoHomeDialog != null) {
                                                    if (gotoHomeDialog.isShowing()) {
                                                        gotoHomeDialog.dismiss();
                                                    }
                                                }
                                            }
                                        });

                                        TextView gotohomebutton = gotoHomeDialog.findViewById(R.id.yesbutton);
                                        gotohomebutton.setTypeface(SplashActivity.regularFont);
                                        gotohomebutton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(WebViewActivity.this, MainActivity.class);
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        if (gotoHomeDialog != null) {
                                            gotoHomeDialog.show();
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, 10);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // A long press offers four entries. History opens the date-wise history screen above
            // this one, close and download only dismiss the menu, and home starts MainActivity and
            // finishes this activity.
            homeIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        if (moreLinksIcon.getTag().toString().equalsIgnoreCase(openedTag)) {
                            moreLinksIcon.setImageDrawable(getResources().getDrawable(R.drawable.closedarr));
                            moreLinksIcon.setTag(closedTag);
                            moreLinksLayout.setVisibility(View.GONE);
                            slideDown(moreLinksLayout);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!isFinishing()) {
                                        // Kept in a local variable rather than a field, so
                                        // onDestroy does not dismiss it.
                                        Dialog dialog = new Dialog(WebViewActivity.this);
                                        dialog.setContentView(R.layout.longpressdialog);
                                        dialog.setTitle(R.string.app_name);
                                        LinearLayout layout = dialog.findViewById(R.id.linearlayout);
                                        TextView historyOption = dialog.findViewById(R.id.textView1);
                                        TextView closeOption = dialog.findViewById(R.id.textView2);
                                        TextView downloadOption = dialog.findViewById(R.id.textView3);
                                        TextView homeOption = dialog.findViewById(R.id.textView4);

                                        historyOption.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(WebViewActivity.this, DateWiseHistoryActivity.class);
                                                startActivity(i);
                                                if (dialog != null) {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }
                                        });

                                        closeOption.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (dialog != null) {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }
                                        });

                                        downloadOption.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                if (dialog != null) {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }
                                        });

                                        homeOption.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // finish is called before the dialog is dismissed.
                                                // The dismiss still runs because finish does not
                                                // stop this method.
                                                Intent i = new Intent(WebViewActivity.this, MainActivity.class);
                                                startActivity(i);
                                                finish();

                                                if (dialog != null) {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }
                                        });

                                        historyOption.setTypeface(SplashActivity.regularFont);
                                        closeOption.setTypeface(SplashActivity.regularFont);
                                        downloadOption.setTypeface(SplashActivity.regularFont);
                                        homeOption.setTypeface(SplashActivity.regularFont);

                                        if (nightMode) {
                                            layout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                            closeOption.setTextColor(getResources().getColor(R.color.darktext));
                                            historyOption.setTextColor(getResources().getColor(R.color.darktext));
                                            downloadOption.setTextColor(getResources().getColor(R.color.darktext));
                                            homeOption.setTextColor(getResources().getColor(R.color.darktext));
                                        } else {
                                            layout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                            closeOption.setTextColor(getResources().getColor(R.color.lighttext));
                                            historyOption.setTextColor(getResources().getColor(R.color.lighttext));
                                            downloadOption.setTextColor(getResources().getColor(R.color.lighttext));
                                            homeOption.setTextColor(getResources().getColor(R.color.lighttext));
                                        }

                                        dialog.show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, 10);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The long press is consumed, so no normal click follows it.
                    return true;
                }
            });

            // The panel starts closed. The tag must be set here because each handler reads it
            // through getTag().toString(), which would throw on a null tag.
            moreLinksIcon.setTag(closedTag);
            moreLinksLayout.setVisibility(View.GONE);
            moreLinksIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Toggles the panel. When closed, it shows the opened arrow, makes the
                        // layout visible and slides it up into place; when open, it reverses each
                        // step.
                        if (moreLinksIcon.getTag().toString().equalsIgnoreCase(closedTag)) {
                            moreLinksIcon.setImageDrawable(getResources().getDrawable(R.drawable.openedarr));
                            moreLinksIcon.setTag(openedTag);
                            moreLinksLayout.setVisibility(View.VISIBLE);
                            slideUp(moreLinksLayout);
                        } else if (moreLinksIcon.getTag().toString().equalsIgnoreCase(openedTag)) {
                            moreLinksIcon.setImageDrawable(getResources().getDrawable(R.drawable.closedarr));
                            moreLinksIcon.setTag(closedTag);
                            moreLinksLayout.setVisibility(View.GONE);
                            slideDown(moreLinksLayout);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Loads the intent's URL last, after the loading dialog and all listeners exist, so
            // openPage can show that dialog.
            openPage(currentUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records the URL as a BrowsingRecord dated today, appends it to the whole list read from
     * FavouritesStore and saves the list back. It then shows the loading dialog, installs the
     * WebViewClient and loads the page. Each call appends, so revisiting a URL adds another entry.
     * An exception before loadUrl is printed and the page is not loaded.
     */
    public final void openPage(String url) {
        try {
            Date c = Calendar.getInstance().getTime();
            System.out.println("Current time => " + c);
            // The pattern gives a two-digit day, an abbreviated month name in the default locale
            // and a four-digit year, joined by hyphens. Links followed inside the page are dated
            // with the same pattern.
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String formattedDate = df.format(c);
            Log.e("CURRENTDATE", formattedDate);

            BrowsingRecord browsingRecord = new BrowsingRecord(url, formattedDate);
            List<BrowsingRecord> favourites = favouritesStore.getFavourites(this);
            // A null list from the store is treated as empty so the first visit can still be
            // saved.
            if (favourites == null) {
                favourites = new ArrayList<>();
            }
            favourites.add(browsingRecord);
            favouritesStore.saveFavourites(this, favourites);

            if (loadingDialog != null) {
                loadingDialog.show();
            }

            // Fallback dismissal after 3 seconds in case onPageFinished is not called first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }, 3000);

            // JavaScript and script-opened windows are enabled, and a new WebViewClient replaces
            // the previous one, on each openPage call.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // The alert is built only while the activity is not finishing. Its message
                    // comes from the primary error code, with a generic text for other codes, and
                    // ends with a note that the page is not opened.
                    if (!isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);

                        String message = "SSL Certificate error.";
                        switch (error.getPrimaryError()) {
                            case SslError.SSL_UNTRUSTED:
                                message = "The certificate authority is not trusted.";
                                break;
                            case SslError.SSL_EXPIRED:
                                message = "The certificate has expired.";
                                break;
                            case SslError.SSL_IDMISMATCH:
                                message = "The certificate Hostname mismatch.";
                                break;
                            case SslError.SSL_NOTYETVALID:
                                message = "The certificate is not yet valid.";
                                break;
                        }
                        message += " The page is not opened.";

                        builder.setTitle("SSL Certificate Error");
                        builder.setMessage(message);
                        builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        if (!isFinishing()) {
                            builder.create().show();
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (url != null && url.startsWith("whatsapp://")) {
                            try {
                                view.getContext().startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        } else {
                            // Other links are loaded by this WebView and recorded in
                            // FavouritesStore the same way openPage does. This path schedules no
                            // timer of its own, so onPageFinished is what closes the loading
                            // dialog it shows.
                            try {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                                view.loadUrl(url);
                                Date c = Calendar.getInstance().getTime();
                                System.out.println("Current time => " + c);
                                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                                String formattedDate = df.format(c);
                                Log.e("CURRENTDATE", formattedDate);

                                BrowsingRecord browsingRecord = new BrowsingRecord(url, formattedDate);
                                List<BrowsingRecord> favourites = favouritesStore.getFavourites(WebViewActivity.this);
                                if (favourites == null) {
                                    favourites = new ArrayList<>();
                                }
                                favourites.add(browsingRecord);
                                favouritesStore.saveFavourites(WebViewActivity.this, favourites);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Returning true tells the WebView the navigation was handled here, because
                    // the link has already been loaded or dispatched above.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Closes the loading dialog whenever a page finishes, whether it was started
                    // by openPage or by a followed link.
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            });
            webView.loadUrl(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static so it can be called with any activity, including from listeners; any exception is
     * printed and ignored.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expects a colour string that Color.parseColor accepts, such as "#000000". An invalid string
     * throws and is only printed. Nothing happens below Lollipop, where these window bar-colour
     * methods are not available.
     */
    public void setStatusBarColor(String color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // When both bars are black, the window stops drawing system bar backgrounds;
                // otherwise it draws them.
                if (Color.parseColor(color) == Color.BLACK && window.getNavigationBarColor() == Color.BLACK) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }

                // The status bar colour is applied after the flag, whichever branch ran.
                window.setStatusBarColor(Color.parseColor(color));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isFinishing()) {
                            gotoHomeDialog = new Dialog(WebViewActivity.this);
                            gotoHomeDialog.setContentView(R.layout.gotohomedialog);
                            gotoHomeDialog.setTitle(R.string.app_name);
                            LinearLayout layout = gotoHomeDialog.findViewById(R.id.linearlayout);
                            TextView title = gotoHomeDialog.findViewById(R.id.textView1);
                            TextView msg = gotoHomeDialog.findViewById(R.id.textView2);
                            title.setTypeface(SplashActivity.regularFont);
                            msg.setTypeface(SplashActivity.regularFont);

                            if (nightMode) {
                                layout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                msg.setTextColor(getResources().getColor(R.color.darktext));
                                title.setTextColor(getResources().getColor(R.color.darktext));
                            } else {
                                layout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                msg.setTextColor(getResources().getColor(R.color.lighttext));
                                title.setTextColor(getResources().getColor(R.color.lighttext));
                            }

                            TextView cancelButton = gotoHomeDialog.findViewById(R.id.cancelbutton);
                            cancelButton.setTypeface(SplashActivity.regularFont);
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (gotoHomeDialog != null) {
                                        if (gotoHomeDialog.isShowing()) {
                                            gotoHomeDialog.dismiss();
                                        }
                                    }
                                }
                            });

                            TextView gotohomebutton = gotoHomeDialog.findViewById(R.id.yesbutton);
                            gotohomebutton.setTypeface(SplashActivity.regularFont);
                            gotohomebutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (gotoHomeDialog != null) {
                                        if (gotoHomeDialog.isShowing()) {
                                            gotoHomeDialog.dismiss();
                                        }
                                    }
                                    // Finishing returns to whatever screen is below this one in
                                    // the task.
                                    finish();
                                }
                            });
                            if (gotoHomeDialog != null) {
                                gotoHomeDialog.show();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 10);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        if (gotoHomeDialog != null) {
            if (gotoHomeDialog.isShowing()) {
                gotoHomeDialog.dismiss();
            }
        }

        if (openedTabsDialog != null) {
            if (openedTabsDialog.isShowing()) {
                openedTabsDialog.dismiss();
            }
        }
    }

    /**
     * Moves the view down by its own current height over 500 ms, and fillAfter keeps it there when
     * the animation ends. The height comes from the last layout pass, so a view that was never
     * laid out has height 0 and does not move.
     */
    public void slideDown(View v) {
        try {
            TranslateAnimation animate = new TranslateAnimation(
                    0,
                    0,
                    0,
                    v.getHeight());
            animate.setDuration(500);
            animate.setFillAfter(true);
            v.startAnimation(animate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirror of slideDown: the view starts one height below its place and moves up to it over 500
     * ms, keeping the end position.
     */
    public void slideUp(View v) {
        try {
            TranslateAnimation animate = new TranslateAnimation(
                    0,
                    0,
                    v.getHeight(),
                    0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            v.startAnimation(animate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Black status bar. When the navigation bar is also black, setStatusBarColor clears the
     * system-bar drawing flag.
     */
    public final void applyDarkTheme() {
        try {
            setStatusBarColor("#000000");
            toolbarTitle.setTextColor(getResources().getColor(R.color.darktoolbartoolbartext));
            toolbar.setBackgroundColor(getResources().getColor(R.color.darktoolbar));
            moreLinksLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The light theme's status bar uses a fixed hex colour. The toolbar, title and panel colours
     * come from resources.
     */
    public final void applyLightTheme() {
        try {
            setStatusBarColor("#0714cc");
            toolbarTitle.setTextColor(getResources().getColor(R.color.lighttoolbartoolbartext));
            toolbar.setBackgroundColor(getResources().getColor(R.color.lighttoolbar));
            moreLinksLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a Facebook native banner for the configured placement id, or the default id when that
     * is null or empty, and renders it into facebookAdContainer once loaded. On error it calls
     * loadGoogleNativeBanner, whose failure handler calls back here, so the two networks fall back
     * to each other.
     */
    public final void loadFacebookBanner(){
        // The other colours are ARGB with a full 0xFF alpha byte, so every colour is opaque.
        backgroundColor=Color.WHITE;
        titleTextColor=0xFF4E5665;
        buttonTextColor=Color.WHITE;
        descriptionTextColor=0xFF90949C;
        buttonColor=0xFF4080FF;
        if (AppConfig.fbBannerId != null && !AppConfig.fbBannerId.equals("")) {
            fbBannerAd = new NativeBannerAd(getApplicationContext(), AppConfig.fbBannerId);
        } else {
            fbBannerAd = new NativeBannerAd(getApplicationContext(), AppConfig.defaultFbBannerId);
        }
        NativeAdListener nativeAdListener = new NativeAdListener() {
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
                // Ignores callbacks for any ad other than the one now held in fbBannerAd, since a
                // later call replaces that field.
                if (fbBannerAd == null || fbBannerAd != ad) return;
                if (fbBannerAd.isAdLoaded()) {
                    //Add the Ad view into the ad container.
                    facebookAdContainer.removeAllViews();
                    NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                            .setBackgroundColor(backgroundColor)
                            .setTitleTextColor(titleTextColor)
                            .setDescriptionTextColor(descriptionTextColor)
                            .setButtonBorderColor(buttonColor)
                            .setButtonTextColor(buttonTextColor)
                            .setButtonColor(buttonColor);
                    // Rendered with the colour fields set above at the bannerType size, inserted
                    // at index 0 of the emptied container. The container's background is then
                    // cleared so only the ad view shows.
                    View adView = NativeBannerAdView.render(WebViewActivity.this, fbBannerAd, bannerType, attributes);
                    facebookAdContainer.addView(adView, 0);
                    facebookAdContainer.setBackgroundColor(Color.TRANSPARENT);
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
        };
        // The listener is attached through the load config, so the callbacks above belong to this
        // single request.
        fbBannerAd.loadAd(fbBannerAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener).build());
    }

    /**
     * Requests one Google native ad with the configured id, or the default when that is null or
     * empty. On load it inflates google_native_banner, fills it and swaps it into
     * googleAdContainer. A failed load calls loadFacebookBanner.
     */
    public final void loadGoogleNativeBanner() {
        AdLoader.Builder adLoaderBuilder = null;
        if (AppConfig.googleNativeId != null && !AppConfig.googleNativeId.equals("")) {
            adLoaderBuilder = new AdLoader.Builder(this, AppConfig.googleNativeId);
        } else {
            adLoaderBuilder = new AdLoader.Builder(this, AppConfig.defaultGoogleNativeId);
        }
        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated without a parent; it is attached to googleAdContainer only after its
                // assets are filled.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner, null);
                // Set the ad assets.
                unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.tvHeader));
                unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.tvDescription));
                unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.btnAction));
                unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ivLogo));
                // A missing body or call-to-action is hidden with INVISIBLE, which keeps its space
                // in the layout, while a missing icon uses GONE, which removes it from the layout.
                // A failure while filling assets is printed and the ad is still attached.
                try {
                    ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                    if (unifiedNativeAd.getBody() == null) {
                        unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
                    }
                    if (unifiedNativeAd.getCallToAction() == null) {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                    }
                    if (unifiedNativeAd.getIcon() == null) {
                        unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                                unifiedNativeAd.getIcon().getDrawable());
                        unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // setNativeAd comes after the asset views are registered and filled, so the ad is
                // bound to a view whose assets are already in place.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                // Replaces any previous ad in the container instead of stacking a second one.
                googleAdContainer.removeAllViews();
                googleAdContainer.addView(unifiedNativeAdView);
            }
        });

        adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadFacebookBanner();
            }
        });
        // A plain request with default targeting starts the load; the listeners registered above
        // handle its result.
        adLoaderBuilder.build().loadAd(new AdRequest.Builder().build());

    }
}
