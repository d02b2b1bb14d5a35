/*
 * Shows the no-internet dialog over MainActivity with the splash font and night or light colours,
 * and is also the task re-posted when a retry finds no connection. On retry with a connection, it
 * reloads categories from AppConfig.baseUrl, reads the local database, and, if any rows exist,
 * rebuilds browsingList in the saved home sort order behind a new SongListAdapter. On retry
 * without a connection, it dismisses and posts another MainReloadTask 10 ms later. Failures while
 * building the dialog or during retry are printed, not thrown.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.R;

import app.adapter.SongListAdapter;
import app.helpers.AppConfig;
import app.helpers.PrefsHelper;
import app.model.CategoryRecord;

import java.util.ArrayList;

public class MainReloadTask implements Runnable {
    public final MainActivity activity;

    public MainReloadTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            // Nothing is built for a finishing activity, since showing a dialog on its window can
            // fail.
            if (!this.activity.isFinishing()) {
                final Dialog dialog = new Dialog(this.activity);
                dialog.setContentView(R.layout.nointernetdialog);
                dialog.setTitle(R.string.app_name);
                LinearLayout lay = dialog.findViewById(R.id.linearlayout);
                TextView Text1 = dialog.findViewById(R.id.textView1);
                TextView Text2 = dialog.findViewById(R.id.textView2);
                Text1.setTypeface(SplashActivity.regularFont);
                Text2.setTypeface(SplashActivity.regularFont);
                // Colours are fixed when the dialog is built and do not follow later nightMode
                // changes.
                if (this.activity.nightMode) {
                    lay.setBackgroundColor(this.activity.getResources().getColor(R.color.darkbg));
                    Text2.setTextColor(this.activity.getResources().getColor(R.color.darktext));
                    Text1.setTextColor(this.activity.getResources().getColor(R.color.darktext));
                } else {
                    lay.setBackgroundColor(this.activity.getResources().getColor(R.color.lightbg));
                    Text2.setTextColor(this.activity.getResources().getColor(R.color.lighttext));
                    Text1.setTextColor(this.activity.getResources().getColor(R.color.lighttext));
                }

                TextView btn = dialog.findViewById(R.id.noneedbtn);
                btn.setTypeface(SplashActivity.regularFont);
                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                TextView btn2 = dialog.findViewById(R.id.retrybtn);
                btn2.setTypeface(SplashActivity.regularFont);
                btn2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The whole retry path sits inside this try, because the outer one has
                        // already returned by the time a click arrives.
                        try {
                            if (MainReloadTask.this.activity.networkChecker.isConnected()) {
                                dialog.dismiss();
                                MainReloadTask.this.activity.loadCategories(AppConfig.baseUrl);
                                // The cast requires getAllCategories to return an ArrayList; any
                                // other List type throws ClassCastException, which the catch below
                                // prints. An empty result returns early and leaves browsingList
                                // and the adapter as they were.
                                ArrayList<CategoryRecord> records = (ArrayList<CategoryRecord>) MainReloadTask.this.activity.dbHelper.getAllCategories();
                                if (records.isEmpty()) {
                                    return;
                                }

                                // Sort order chosen for the home list
                                String order = PrefsHelper.getStringPreference("ORDERBYONHOME");
                                // For Priority, the database is queried a second time rather than
                                // reusing records. A preference matching none of the three values
                                // keeps the old browsingList, and a null one throws into the
                                // catch.
                                if (order.equalsIgnoreCase("Priority")) {
                                    MainReloadTask.this.activity.browsingList = (ArrayList) MainReloadTask.this.activity.dbHelper.getAllCategories();
                                }

                                if (order.equalsIgnoreCase("Name")) {
                                    MainReloadTask.this.activity.browsingList = (ArrayList) MainReloadTask.this.activity.dbHelper.getCategoriesSortedByName();
                                }

                                if (order.equalsIgnoreCase("Browsing History")) {
                                    MainReloadTask.this.activity.browsingList = (ArrayList) MainReloadTask.this.activity.dbHelper.getMostUsedCategories();
                                }

                                // A new adapter replaces the old one, so the recycler view shows
                                // the list just assigned.
                                MainReloadTask.this.activity.adapter = new SongListAdapter(MainReloadTask.this.activity, MainReloadTask.this.activity.browsingList);
                                MainReloadTask.this.activity.recyclerView.setAdapter(MainReloadTask.this.activity.adapter);
                            } else {
                                dialog.dismiss();
                                // Runs on the UI thread's looper after 10 ms, bringing back a
                                // fresh copy of this dialog until the device is online or the user
                                // closes it.
                                new Handler().postDelayed(new MainReloadTask(MainReloadTask.this.activity), 10L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
