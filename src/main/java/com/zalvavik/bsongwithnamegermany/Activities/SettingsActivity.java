/*
 * Shows the app's settings, loading each stored preference into a switch or label and writing
 * every change straight back. onCreate binds the views and sets their font, reads the preferences,
 * colors the screen for the stored night mode, and then attaches the listeners. The nightMode
 * field is the state they share: each dialog picks its colors from it when built, and the
 * night-mode switch updates it. The two clear actions rewrite rows of the history table through
 * historyDb, and the default-engine dialog saves the chosen item through PrefsHelper. Back goes to
 * MainActivity and closes this screen.
 */
package com.zalvavik.bsongwithnamegermany.Activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BrowserAdapter;
import app.adapter.MostUsedAdapter;
import app.helpers.DigitalSevaDbHelper;
import app.helpers.PrefsHelper;
import app.model.BrowserItem;
import app.model.CategoryRecord;

import com.bumptech.glide.Glide;

import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

/**
 * Each view field is set once in onCreate from the settings layout. Most are touched again only by
 * the two theme methods, so a view added to the layout must be bound, given a font and recolored
 * in both theme methods to follow the theme.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Created once in onCreate. Both clear dialogs read every category row through it and ask it
     * for a writable database for each row they change.
     */
    public DigitalSevaDbHelper historyDb;
    /**
     * Each switch gets its checked state from preferences before its listener is attached; after
     * that, every toggle writes its key at once.
     */
    public SwitchCompat nightModeSwitch, recentUsedSwitch, mostUsedSwitch;
    public ImageView searchEngineImage;
    public RelativeLayout rootLayout;
    public ScrollView scrollView;
    public CardView defaultSearchEngineCard, clearMostRecentCard,
            mostRecentSwitchCard, enableNightModeCard, arrangeSitesCard, showHideSitesCard;
    /**
     * Every label here gets SplashActivity.regularFont in onCreate and a text color from
     * applyDarkTheme or applyLightTheme; the toolbar title uses its own toolbar text color in
     * both.
     */
    public TextView textView9, recentTextView8, recentTextView7,
            inBrowsingDropdownText, textView5, onHomePageText,
            textView3, textView2, textView1, toolbarTitle,
            showHideSitesText, engineNameText, clearMostUsedButton, clearRecentUsedButton;
    public LinearLayout inHomePageLayout, inDropdownLayout;
    /**
     * Holds only the most recent show/hide-sites dialog; the clear dialogs and the engine dialog
     * use locals of their own.
     */
    public Dialog dialog;
    /**
     * Boxed, and unboxed by every if (nightMode), so it must be assigned before any of those reads
     * run. Clicks are delivered only after onCreate returns, by which time it has been read from
     * preferences.
     */
    public Boolean nightMode;

    public PrefsHelper prefs;
    /**
     * Kept as a field but read only while onCreate fills the home-page order label.
     */
    public String orderByHome;

    /**
     * Scratch reference used while the engine list is built; afterwards it points at the last item
     * added, not at the saved default.
     */
    public BrowserItem currentEngine;
    /**
     * Filled once per instance in onCreate and handed to a new BrowserAdapter each time the engine
     * dialog opens, so the dialog lists engines in the order they are added.
     */
    public ArrayList<BrowserItem> searchEngines = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // BackPressHandler.handle() runs first. If it or starting MainActivity throws, the catch
        // logs the error and this screen stays open.
        try {
            BackPressHandler.handle();
            // The default back handling is not called. This screen is left only by starting
            // MainActivity and then finishing.
            Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation stays outside the try, so a broken layout fails loudly. Everything after it
        // sits in one try, and a throw at any step skips all the setup that follows, including the
        // later listeners.
        setContentView(R.layout.activity_settings);
        try {


            historyDb = new DigitalSevaDbHelper(this);

            nightModeSwitch = findViewById(R.id.enablenightmodeswitch);

            recentUsedSwitch = findViewById(R.id.recentusedswitch);
            mostUsedSwitch = findViewById(R.id.mostusedswitch);

            searchEngineImage = findViewById(R.id.searchengineimage);
            rootLayout = findViewById(R.id.rel1);
            scrollView = findViewById(R.id.scrollView);

            defaultSearchEngineCard = findViewById(R.id.defaultsearchenginecard);
            clearMostRecentCard = findViewById(R.id.clearmostrecentcard);
            mostRecentSwitchCard = findViewById(R.id.mostrecentswitchcard);
            enableNightModeCard = findViewById(R.id.enablenightmodecard);
            arrangeSitesCard = findViewById(R.id.arrangesitescard);
            showHideSitesCard = findViewById(R.id.showhidesitescard);

            textView9 = findViewById(R.id.tv9);
            recentTextView8 = findViewById(R.id.tv8);
            recentTextView7 = findViewById(R.id.tv7);
            inBrowsingDropdownText = findViewById(R.id.inbrowsingdropdowntv);
            textView5 = findViewById(R.id.tv5);
            onHomePageText = findViewById(R.id.onhomepagetv);
            textView3 = findViewById(R.id.tv3);
            textView2 = findViewById(R.id.tv2);
            textView1 = findViewById(R.id.tv1);
            toolbarTitle = findViewById(R.id.toolbartitle);
            showHideSitesText = findViewById(R.id.showhidesites);
            engineNameText = findViewById(R.id.enginenametv);
            clearMostUsedButton = findViewById(R.id.clearmostusedsiteshistory);
            clearRecentUsedButton = findViewById(R.id.clearrecentusedsiteshistory);

            inHomePageLayout = findViewById(R.id.inhomepagell);
            inDropdownLayout = findViewById(R.id.indropdownll);

            // The font is a static field of SplashActivity, shared by every label and by the
            // dialog texts below.
            textView9.setTypeface(SplashActivity.regularFont);
            recentTextView8.setTypeface(SplashActivity.regularFont);
            recentTextView7.setTypeface(SplashActivity.regularFont);
            inBrowsingDropdownText.setTypeface(SplashActivity.regularFont);
            textView5.setTypeface(SplashActivity.regularFont);
            onHomePageText.setTypeface(SplashActivity.regularFont);
            textView3.setTypeface(SplashActivity.regularFont);
            textView2.setTypeface(SplashActivity.regularFont);
            textView1.setTypeface(SplashActivity.regularFont);
            toolbarTitle.setTypeface(SplashActivity.regularFont);
            showHideSitesText.setTypeface(SplashActivity.regularFont);
            engineNameText.setTypeface(SplashActivity.regularFont);
            clearMostUsedButton.setTypeface(SplashActivity.regularFont);
            clearRecentUsedButton.setTypeface(SplashActivity.regularFont);

            showHideSitesCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A Handler made with no Looper argument posts to the current thread's Looper,
                    // which is the main thread inside a click. The 10 ms delay builds the dialog
                    // on a later turn of that loop rather than inside the click.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // Showing a dialog for an activity that is already finishing can
                                // fail, so nothing is built once finish() has been called.
                                if (!isFinishing()) {
                                    // The dialog is kept in the field. The cancel button below
                                    // closes the dialog it was built with, not a later one.
                                    dialog = new Dialog(SettingsActivity.this);
                                    final Dialog shown = dialog;
                                    dialog.setContentView(R.layout.showhidesitesdialog);
                                    dialog.setTitle(R.string.app_name);

                                    LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
                                    TextView tvTitle = dialog.findViewById(R.id.textView1);
                                    tvTitle.setTypeface(SplashActivity.regularFont);

                                    // The colors come from nightMode at the moment of building, so
                                    // a dialog opened after a toggle matches the new theme.
                                    if (nightMode) {
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                        tvTitle.setTextColor(getResources().getColor(R.color.darktext));
                                    } else {
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                        tvTitle.setTextColor(getResources().getColor(R.color.lighttext));
                                    }

                                    final RecyclerView mRecyclerView = dialog.findViewById(R.id.recyclerviewshowhide);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(SettingsActivity.this);
                                    mRecyclerView.setLayoutManager(layoutManager);
                                    // The adapter is given MainActivity's static category list, so
                                    // the dialog lists whatever that list holds when it opens.
                                    MostUsedAdapter adapter = new MostUsedAdapter(MainActivity.categoryList, SettingsActivity.this);
                                    mRecyclerView.setAdapter(adapter);

                                    TextView cancelButton = dialog.findViewById(R.id.cancelbutton);
                                    cancelButton.setTypeface(SplashActivity.regularFont);
                                    cancelButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The isShowing check makes a tap on an already
                                            // dismissed dialog do nothing.
                                            if (shown.isShowing()) {
                                                shown.dismiss();
                                            }
                                        }
                                    });


                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 10);
                }
            });


            // prefs is the instance the two order popups write through with setString, while the
            // reads below go through PrefsHelper's static methods.
            prefs = new PrefsHelper(SettingsActivity.this);

            // The label shows the stored string as is. The popup below only ever stores one of
            // three fixed strings under this key.
            orderByHome = PrefsHelper.getStringPreference("ORDERBYONHOME");
            onHomePageText.setText(orderByHome);

            String orderByDropdown = PrefsHelper.getStringPreference("ORDERBYINDROPDOWN");
            inBrowsingDropdownText.setText(orderByDropdown);

            // If a key was never written, both sections count as shown, so the switches start
            // checked.
            Boolean mostUsedShown = PrefsHelper.getBooleanDefaultTrue("MOSTUSED");
            Boolean recentUsedShown = PrefsHelper.getBooleanDefaultTrue("RECENTUSED");

            // nightMode is read here and kept by the switch below. The show/hide, clear and
            // default-engine dialogs all take their colors from this field.
            nightMode = PrefsHelper.getBooleanDefaultFalse("NIGHTMODE");

            // Both order rows use the same popup menu resource, anchored to their own label. Each
            // item writes the key and sets the label text to the same string, so the label and the
            // stored value stay in step.
            inDropdownLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PopupMenu popupMenu = new PopupMenu(SettingsActivity.this, inBrowsingDropdownText);
                        //inflating menu from xml resource
                        popupMenu.inflate(R.menu.popupmenu);
                        //adding click listener
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Returning true marks the tap as handled. Any other menu id
                                // returns false and changes nothing.
                                switch (item.getItemId()) {
                                    case R.id.asbrowsinghistory:
                                        prefs.setString("ORDERBYINDROPDOWN", "Browsing History");
                                        inBrowsingDropdownText.setText("Browsing History");
                                        return true;
                                    case R.id.asname:
                                        prefs.setString("ORDERBYINDROPDOWN", "Name");
                                        inBrowsingDropdownText.setText("Name");
                                        return true;
                                    case R.id.aspriority:
                                        prefs.setString("ORDERBYINDROPDOWN", "Priority");
                                        inBrowsingDropdownText.setText("Priority");
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });
                        //displaying the popup
                        popupMenu.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same three choices as the dropdown row, stored under ORDERBYONHOME instead.
            inHomePageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PopupMenu popupMenu = new PopupMenu(SettingsActivity.this, onHomePageText);
                        //inflating menu from xml resource
                        popupMenu.inflate(R.menu.popupmenu);
                        //adding click listener
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.asbrowsinghistory:
                                        prefs.setString("ORDERBYONHOME", "Browsing History");
                                        onHomePageText.setText("Browsing History");
                                        return true;
                                    case R.id.asname:
                                        prefs.setString("ORDERBYONHOME", "Name");
                                        onHomePageText.setText("Name");
                                        return true;
                                    case R.id.aspriority:
                                        prefs.setString("ORDERBYONHOME", "Priority");
                                        onHomePageText.setText("Priority");
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });
                        //displaying the popup
                        popupMenu.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The switch state and the screen colors come from the same stored flag before the
            // listener exists, so opening the screen never writes NIGHTMODE.
            if (nightMode) {
                nightModeSwitch.setChecked(true);
                applyDarkTheme();
            } else {
                nightModeSwitch.setChecked(false);
                applyLightTheme();
            }

            nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {
                        // The field is updated before anything else, so a dialog opened after this
                        // toggle already uses the new colors even if the write below fails.
                        nightMode = isChecked;
                        if (isChecked) {
                            // NIGHTMODE is written straight to the private "appname_prefs" file
                            // through PrefsHelper.appContext, not through
                            // PrefsHelper.setBoolean as the other switches do. apply() queues the
                            // disk write and returns at once.
                            SharedPreferences.Editor editor = PrefsHelper.appContext.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("NIGHTMODE", true);
                            editor.apply();
                            // The screen is recolored right away; no restart is needed for the new
                            // theme to show here.
                            applyDarkTheme();

                        } else {
                            SharedPreferences.Editor editor = PrefsHelper.appContext.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("NIGHTMODE", false);
                            editor.apply();
                            applyLightTheme();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // As with night mode, these initial states are set while no listener is attached, so
            // loading them does not write RECENTUSED or MOSTUSED back.
            if (recentUsedShown) {
                recentUsedSwitch.setChecked(true);
            } else {
                recentUsedSwitch.setChecked(false);
            }
            if (mostUsedShown) {
                mostUsedSwitch.setChecked(true);
            } else {
                mostUsedSwitch.setChecked(false);
            }

            // A toggle only stores the flag; nothing else on this screen reacts to it.
            recentUsedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {
                        if (isChecked) {
                            PrefsHelper.setBoolean("RECENTUSED", true);
                        } else {
                            PrefsHelper.setBoolean("RECENTUSED", false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mostUsedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {
                        if (isChecked) {
                            PrefsHelper.setBoolean("MOSTUSED", true);
                        } else {
                            PrefsHelper.setBoolean("MOSTUSED", false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // A new confirmation dialog is built for each tap. The local clearDialog is captured
            // by both button listeners, so each button closes only the dialog it belongs to.
            clearMostUsedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!isFinishing()) {
                            Dialog clearDialog = new Dialog(SettingsActivity.this);
                            clearDialog.setContentView(R.layout.clearmostuseddialog);
                            clearDialog.setTitle(R.string.app_name);

                            LinearLayout linearLayout = clearDialog.findViewById(R.id.linearlayout);
                            TextView tvTitle = clearDialog.findViewById(R.id.textView1);
                            TextView tvMessage = clearDialog.findViewById(R.id.textView2);

                            tvTitle.setTypeface(SplashActivity.regularFont);
                            tvMessage.setTypeface(SplashActivity.regularFont);
                            if (nightMode) {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                tvMessage.setTextColor(getResources().getColor(R.color.darktext));
                                tvTitle.setTextColor(getResources().getColor(R.color.darktext));
                            } else {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                tvMessage.setTextColor(getResources().getColor(R.color.lighttext));
                                tvTitle.setTextColor(getResources().getColor(R.color.lighttext));
                            }

                            TextView cancelButton = clearDialog.findViewById(R.id.cancelbutton);
                            cancelButton.setTypeface(SplashActivity.regularFont);
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (clearDialog != null && clearDialog.isShowing()) {
                                        clearDialog.dismiss();
                                    }
                                }
                            });

                            TextView yesButton = clearDialog.findViewById(R.id.yesbutton);
                            yesButton.setTypeface(SplashActivity.regularFont);
                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The whole table is read once, and then each row is checked
                                    // in turn.
                                    ArrayList<CategoryRecord> records = (ArrayList<CategoryRecord>) historyDb.getAllCategories();
                                    Log.e("quizDataModelList", "" + records.size());
                                    for (int i = 0; i < records.size(); i++) {
                                        CategoryRecord record = records.get(i);
                                        int mostUsedCount = record.mostUsedCounter;
                                        // Only rows whose mostUsedCounter is 3 or more are
                                        // touched, whatever their counter. For example, a row
                                        // with counter 2 and mostUsedCounter 9 drops to 0.
                                        if (mostUsedCount > 3 || mostUsedCount == 3) {
                                            // All six columns are written back, but only
                                            // mostusedcounter changes. For example, a row with
                                            // counter 5, mostUsedCounter 4 and date D is written
                                            // as counter 5, mostusedcounter 0, date D, while a row
                                            // with mostUsedCounter 2 keeps its 2.
                                            String catid = record.categoryId;
                                            String catname = record.categoryName;
                                            String catimage = record.categoryImage;
                                            int counts = record.counter;
                                            int mostusedcounter = 0;
                                            long currentdate = record.date;
                                            SQLiteDatabase db = historyDb.getWritableDatabase();
                                            ContentValues values = new ContentValues();
                                            values.put("categoryid", catid);
                                            values.put("categoryname", catname);
                                            values.put("categoryimage", catimage);
                                            values.put("counter", counts);
                                            values.put("mostusedcounter", mostusedcounter);
                                            values.put("date", currentdate);
                                            // Rows are matched by name, not by id, so every row
                                            // sharing this category name receives this record's
                                            // values.
                                            db.update("DigitalSevaTable", values, "categoryname = ?",
                                                    new String[]{String.valueOf(catname)});
                                        }
                                    }


                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                        }
                                    }, 2000);
                                    // The updates above run one after another on the main thread,
                                    // so the dialog closes only after every qualifying row has
                                    // been written.
                                    if (clearDialog != null && clearDialog.isShowing()) {
                                        clearDialog.dismiss();
                                    }
                                }
                            });


                            clearDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Built like the most-used dialog, but with its own layout and a reset that works on
            // counter and date instead.
            clearRecentUsedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!isFinishing()) {
                            Dialog clearDialog = new Dialog(SettingsActivity.this);
                            clearDialog.setContentView(R.layout.clearrecentdialog);
                            clearDialog.setTitle(R.string.app_name);

                            LinearLayout linearLayout = clearDialog.findViewById(R.id.linearlayout);
                            TextView tvTitle = clearDialog.findViewById(R.id.textView1);
                            TextView tvMessage = clearDialog.findViewById(R.id.textView2);

                            tvTitle.setTypeface(SplashActivity.regularFont);
                            tvMessage.setTypeface(SplashActivity.regularFont);
                            if (nightMode) {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                tvMessage.setTextColor(getResources().getColor(R.color.darktext));
                                tvTitle.setTextColor(getResources().getColor(R.color.darktext));
                            } else {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                tvMessage.setTextColor(getResources().getColor(R.color.lighttext));
                                tvTitle.setTextColor(getResources().getColor(R.color.lighttext));
                            }

                            TextView cancelButton = clearDialog.findViewById(R.id.cancelbutton);
                            cancelButton.setTypeface(SplashActivity.regularFont);
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (clearDialog != null && clearDialog.isShowing()) {
                                        clearDialog.dismiss();
                                    }
                                }
                            });

                            TextView yesButton = clearDialog.findViewById(R.id.yesbutton);
                            yesButton.setTypeface(SplashActivity.regularFont);
                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ArrayList<CategoryRecord> records = (ArrayList<CategoryRecord>) historyDb.getAllCategories();
                                    Log.e("quizDataModelList", "" + records.size());
                                    for (int i = 0; i < records.size(); i++) {
                                        CategoryRecord record = records.get(i);
                                        int counter = record.counter;
                                        // Rows with counter 1 or more are reset. For example,
                                        // counter 1, mostUsedCounter 7, date X becomes counter 0,
                                        // mostusedcounter 7, date 0. A row whose counter is
                                        // already 0 is not written, so its date stays as it was.
                                        if (counter > 1 || counter == 1) {
                                            String catid = record.categoryId;
                                            String catname = record.categoryName;
                                            String catimage = record.categoryImage;
                                            int counts = 0;
                                            int mostusedcounter = record.mostUsedCounter;
                                            // The date is cleared together with the counter, while
                                            // the most-used count is kept unchanged.
                                            long currentdate = 0;
                                            SQLiteDatabase db = historyDb.getWritableDatabase();
                                            ContentValues values = new ContentValues();
                                            values.put("categoryid", catid);
                                            values.put("categoryname", catname);
                                            values.put("categoryimage", catimage);
                                            values.put("counter", counts);
                                            values.put("mostusedcounter", mostusedcounter);
                                            values.put("date", currentdate);
                                            db.update("DigitalSevaTable", values, "categoryname = ?",
                                                    new String[]{String.valueOf(catname)});
                                        }
                                    }


                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                        }
                                    }, 2000);
                                    // Closes after all updates have finished; the cancel button
                                    // closes the dialog without changing any rows.
                                    if (clearDialog != null && clearDialog.isShowing()) {
                                        clearDialog.dismiss();
                                    }
                                }
                            });


                            clearDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The saved default engine is read twice, once for its name here and once for its
            // image below.
            String name = PrefsHelper.getSearchEngine("DEFAULTBROWSURL").name;
            engineNameText.setText(name);

            // The image load has its own try, so a failed load still lets the engine list and the
            // card listener below be set up.
            try {
                Glide.with(this).load(PrefsHelper.getSearchEngine("DEFAULTBROWSURL").image).into(searchEngineImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Eight fixed entries, each holding an icon drawable, a display name and the prefix
            // that a query is appended to. The order here is the order passed to the dialog's
            // adapter.
            currentEngine = new BrowserItem(R.drawable.googleicon, "Google", "https://www.google.com/search?q=");
            searchEngines.add(currentEngine);
            currentEngine = new BrowserItem(R.drawable.yahooicon, "Yahoo", "https://search.yahoo.com/search?p=");
            searchEngines.add(currentEngine);
            currentEngine = new BrowserItem(R.drawable.bingicon, "Bing", "https://www.bing.com/search?q=");
            searchEngines.add(currentEngine);
            currentEngine = new BrowserItem(R.drawable.aolicon, "AOL", "https://search.aol.com/aol/search?q=");
            searchEngines.add(currentEngine);
            currentEngine = new BrowserItem(R.drawable.duckduckgoicon, "DuckDuckGo", "https://duckduckgo.com/?q=");
            searchEngines.add(currentEngine);
            currentEngine = new BrowserItem(R.drawable.askcomicon, "Ask.com", "http://www.ask.com/web?q=");
            searchEngines.add(currentEngine);
            currentEngine = new BrowserItem(R.drawable.exciteicon, "Excite", "http://msxml.excite.com/search/web?q=");
            searchEngines.add(currentEngine);
            currentEngine = new BrowserItem(R.drawable.wikipediaicon, "Wikipedia", "https://en.m.wikipedia.org/wiki/");
            searchEngines.add(currentEngine);


            defaultSearchEngineCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (!isFinishing()) {
                                    // This local dialog hides the dialog field. The selection
                                    // listener below dismisses this engine dialog, and the field
                                    // keeps pointing at the show/hide-sites dialog.
                                    Dialog dialog = new Dialog(SettingsActivity.this);
                                    dialog.setContentView(R.layout.opendefaultbrowserdialog);
                                    dialog.setTitle(R.string.app_name);

                                    LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
                                    TextView tvTitle = dialog.findViewById(R.id.textView1);
                                    tvTitle.setTypeface(SplashActivity.regularFont);

                                    if (nightMode) {
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.darkbg));
                                        tvTitle.setTextColor(getResources().getColor(R.color.darktext));
                                    } else {
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.lightbg));
                                        tvTitle.setTextColor(getResources().getColor(R.color.lighttext));
                                    }

                                    RecyclerView engineList = dialog.findViewById(R.id.recyclerviewopenedtabs);

                                    LinearLayoutManager layoutManager = new LinearLayoutManager(SettingsActivity.this);
                                    engineList.setLayoutManager(layoutManager);

                                    BrowserAdapter adapter = new BrowserAdapter(SettingsActivity.this, searchEngines);
                                    engineList.setAdapter(adapter);

                                    // The listener is set on the adapter's field after setAdapter.
                                    // No row can be tapped before dialog.show(), so every
                                    // selection reaches it.
                                    adapter.listener = new BrowserAdapter.BrowserListener() {
                                        @Override
                                        public void onBrowserSelected(BrowserItem item) {
                                            // The tapped engine becomes the default that the search
                                            // boxes read, the card shows it, and the dialog closes.
                                            PrefsHelper.saveSearchEngine("DEFAULTBROWSURL", item);
                                            engineNameText.setText(item.name);
                                            Glide.with(SettingsActivity.this).load(item.image).into(searchEngineImage);
                                            dialog.dismiss();
                                        }
                                    };

                                    dialog.show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 10);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the status bar first, outside the try, so it changes even if a view below is null. The
     * labels, the cards, then the root and scroll backgrounds are colored inside one try, so a
     * throw leaves the later views in their old colors.
     */
    public final void applyDarkTheme() {

        // Opaque black; setStatusBarColor compares the parsed value with Color.BLACK.
        setStatusBarColor("#000000");
        try {
            textView9.setTextColor(getResources().getColor(R.color.darktext));
            recentTextView8.setTextColor(getResources().getColor(R.color.darktext));
            recentTextView7.setTextColor(getResources().getColor(R.color.darktext));
            inBrowsingDropdownText.setTextColor(getResources().getColor(R.color.darktext));
            textView5.setTextColor(getResources().getColor(R.color.darktext));
            onHomePageText.setTextColor(getResources().getColor(R.color.darktext));
            textView3.setTextColor(getResources().getColor(R.color.darktext));
            textView2.setTextColor(getResources().getColor(R.color.darktext));
            textView1.setTextColor(getResources().getColor(R.color.darktext));
            toolbarTitle.setTextColor(getResources().getColor(R.color.darktoolbartoolbartext));
            showHideSitesText.setTextColor(getResources().getColor(R.color.darktext));
            engineNameText.setTextColor(getResources().getColor(R.color.darktext));
            clearMostUsedButton.setTextColor(getResources().getColor(R.color.darktext));
            clearRecentUsedButton.setTextColor(getResources().getColor(R.color.darktext));

            defaultSearchEngineCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            clearMostRecentCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            mostRecentSwitchCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            enableNightModeCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            arrangeSitesCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));
            showHideSitesCard.setCardBackgroundColor(getResources().getColor(R.color.darkcardbg));

            rootLayout.setBackgroundColor(getResources().getColor(R.color.darktoolbar));
            scrollView.setBackgroundColor(getResources().getColor(R.color.darkbg));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors applyDarkTheme view for view, using the light resources. A view recolored in only
     * one of the two methods keeps the other theme's color after a toggle.
     */
    public final void applyLightTheme() {
        // This value never parses to Color.BLACK, so the light theme always sets the system-bar
        // drawing flag in setStatusBarColor.
        setStatusBarColor("#0714cc");
        try {
            textView9.setTextColor(getResources().getColor(R.color.lighttext));
            recentTextView8.setTextColor(getResources().getColor(R.color.lighttext));
            recentTextView7.setTextColor(getResources().getColor(R.color.lighttext));
            inBrowsingDropdownText.setTextColor(getResources().getColor(R.color.lighttext));
            textView5.setTextColor(getResources().getColor(R.color.lighttext));
            onHomePageText.setTextColor(getResources().getColor(R.color.lighttext));
            textView3.setTextColor(getResources().getColor(R.color.lighttext));
            textView2.setTextColor(getResources().getColor(R.color.lighttext));
            textView1.setTextColor(getResources().getColor(R.color.lighttext));
            toolbarTitle.setTextColor(getResources().getColor(R.color.lighttoolbartoolbartext));
            showHideSitesText.setTextColor(getResources().getColor(R.color.lighttext));
            engineNameText.setTextColor(getResources().getColor(R.color.lighttext));
            clearMostUsedButton.setTextColor(getResources().getColor(R.color.lighttext));
            clearRecentUsedButton.setTextColor(getResources().getColor(R.color.lighttext));

            defaultSearchEngineCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            clearMostRecentCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            mostRecentSwitchCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            enableNightModeCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            arrangeSitesCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            showHideSitesCard.setCardBackgroundColor(getResources().getColor(R.color.lightcardbg));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.lighttoolbar));
            scrollView.setBackgroundColor(getResources().getColor(R.color.lightbg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing below API 21. A malformed color string makes Color.parseColor throw
     * IllegalArgumentException, which the catch logs, leaving the bar unchanged.
     */
    public void setStatusBarColor(String color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // Lollipop or above
                Window window = getWindow();

                // For example, "#000000" parses to 0xFF000000, which equals Color.BLACK. If the
                // navigation bar is black as well, the flag is cleared; otherwise it is added.
                int statusBarColor = Color.parseColor(color);

                // Stop drawing the system bar backgrounds only when both bars are black
                if (statusBarColor == Color.BLACK && window.getNavigationBarColor() == Color.BLACK)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                else
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // The window paints this color only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                // set, so when both bars are black and the flag was just cleared, this call has no
                // visible effect.
                window.setStatusBarColor(statusBarColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
