/*
 * Shows the no-internet dialog over MainActivity, using the splash font and the activity's night
 * or light colours, with a dismiss button and a retry button. On retry, networkChecker is checked
 * first. When online, it reloads categories from AppConfig.baseUrl and, if the local database
 * holds any, rebuilds browsingList in the saved home sort order and sets a fresh SongListAdapter
 * on the recycler view. When still offline, it dismisses and posts a MainReloadTask 10 ms later,
 * which shows the same dialog again. Exceptions are printed rather than thrown.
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

import java.util.ArrayList;

public class MainNoInternetTask implements Runnable {
    public final MainActivity activity;

    public MainNoInternetTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            // Showing a dialog for a finishing activity can fail with a window token error, so the
            // whole dialog is skipped then.
            if (!this.activity.isFinishing()) {
                final Dialog dialog = new Dialog(this.activity);
                dialog.setContentView(R.layout.nointernetdialog);
                dialog.setTitle(R.string.app_name);
                LinearLayout lay = dialog.findViewById(R.id.linearlayout);
                TextView Text1 = dialog.findViewById(R.id.textView1);
                TextView Text2 = dialog.findViewById(R.id.textView2);
                Text1.setTypeface(SplashActivity.regularFont);
                Text2.setTypeface(SplashActivity.regularFont);
                // Colours are chosen once, when the dialog is built; changing nightMode later does
                // not restyle a dialog that is already open.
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
                        // Dismisses only while showing, so a repeated tap after dismissal does
                        // nothing.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                TextView btn2 = dialog.findViewById(R.id.retrybtn);
                btn2.setTypeface(SplashActivity.regularFont);
                btn2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (MainNoInternetTask.this.activity.networkChecker.isConnected()) {
                            dialog.dismiss();
                            MainNoInternetTask.this.activity.loadCategories(AppConfig.baseUrl);
                            // The database is read straight after loadCategories, so the list
                            // reflects whatever rows it holds at that moment. An empty result
                            // leaves browsingList and the adapter untouched.
                            if (!MainNoInternetTask.this.activity.dbHelper.getAllCategories().isEmpty()) {
                                try {
                                    // Sort order chosen for the home list
                                    String order = PrefsHelper.getStringPreference("ORDERBYONHOME");
                                    // Matches are case-insensitive, so "name" selects the
                                    // name-sorted list. A value matching none of the three leaves
                                    // browsingList as it was, and only the adapter is rebuilt. A
                                    // null preference throws here and is printed by the catch
                                    // below.
                                    if (order.equalsIgnoreCase("Priority")) {
                                        MainNoInternetTask.this.activity.browsingList = (ArrayList) MainNoInternetTask.this.activity.dbHelper.getAllCategories();
                                    }

                                    if (order.equalsIgnoreCase("Name")) {
                                        MainNoInternetTask.this.activity.browsingList = (ArrayList) MainNoInternetTask.this.activity.dbHelper.getCategoriesSortedByName();
                                    }

                                    if (order.equalsIgnoreCase("Browsing History")) {
                                        MainNoInternetTask.this.activity.browsingList = (ArrayList) MainNoInternetTask.this.activity.dbHelper.getMostUsedCategories();
                                    }

                                    // A new adapter is created rather than notifying the old one,
                                    // so the recycler view always shows the list object just
                                    // assigned.
                                    MainNoInternetTask.this.activity.adapter = new SongListAdapter(MainNoInternetTask.this.activity, MainNoInternetTask.this.activity.browsingList);
                                    MainNoInternetTask.this.activity.recyclerView.setAdapter(MainNoInternetTask.this.activity.adapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            dialog.dismiss();
                            // new Handler() binds to the click's thread, the UI thread. The 10 ms
                            // post shows a fresh dialog, so the retry loop lasts until the user is
                            // online or taps the dismiss button.
                            new Handler().postDelayed(new MainReloadTask(MainNoInternetTask.this.activity), 10L);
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
