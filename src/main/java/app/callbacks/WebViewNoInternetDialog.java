/*
 * Shows the no-internet dialog over a WebViewActivity and, when Retry finds a connection, reloads
 * the categories from the local database into the activity's list. It shares the layout, font and
 * night or day theming of the other no-internet dialogs. On an offline Retry it closes and posts a
 * WebViewNoInternetRetry 10 ms later, which repeats the dialog until a connection appears. On an
 * online Retry it closes first, then refills browsingRecords using the ORDERBYINDROPDOWN
 * preference and binds a new HistoryAdapter to recyclerView. It writes several activity fields
 * directly: dbHelper, browsingRecords and adapter. Both run() and the click handler print
 * exceptions instead of throwing.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;
import com.zalvavik.bsongwithnamegermany.R;

import app.adapter.HistoryAdapter;
import app.helpers.DigitalSevaDbHelper;
import app.model.CategoryRecord;

import java.util.ArrayList;

public class WebViewNoInternetDialog implements Runnable {
    /**
     * The activity is shared state. Its networkChecker, prefs, nightMode and recyclerView are
     * read, and its dbHelper, browsingRecords and adapter are replaced.
     */
    public final WebViewActivity activity;

    public WebViewNoInternetDialog(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // When the activity is finishing, no dialog is built and the click paths below never
            // run.
            if (!activity.isFinishing()) {

                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.nointernetdialog);
                dialog.setTitle(R.string.app_name);

                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
                TextView mainContent = (TextView) dialog.findViewById(R.id.textView1);
                TextView subContent = (TextView) dialog.findViewById(R.id.textView2);
                mainContent.setTypeface(SplashActivity.regularFont);
                subContent.setTypeface(SplashActivity.regularFont);

                if (activity.nightMode) {
                    linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.darkbg));
                    subContent.setTextColor(activity.getResources().getColor(R.color.darktext));
                    mainContent.setTextColor(activity.getResources().getColor(R.color.darktext));
                } else {
                    linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.lightbg));
                    subContent.setTextColor(activity.getResources().getColor(R.color.lighttext));
                    mainContent.setTextColor(activity.getResources().getColor(R.color.lighttext));
                }

                TextView noNeedButton = (TextView) dialog.findViewById(R.id.noneedbtn);
                noNeedButton.setTypeface(SplashActivity.regularFont);
                noNeedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The isShowing check makes a second tap harmless.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                TextView retryButton = (TextView) dialog.findViewById(R.id.retrybtn);
                retryButton.setTypeface(SplashActivity.regularFont);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //if connected->start fetch, else ->show dialog
                        try {
                            // The connectivity check happens at click time, not when the dialog
                            // was first shown.
                            if (!activity.networkChecker.isConnected()) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                Handler handler = new Handler();
                                // Handing off to WebViewNoInternetRetry means later retries loop
                                // through that class, not this one.
                                handler.postDelayed(new WebViewNoInternetRetry(activity), 10);

                            } else {
                                // The dialog is closed before any database work, so a failure
                                // below leaves no dialog on screen.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                //fetch categories here!
                                activity.dbHelper = new DigitalSevaDbHelper(activity);
                                // Sort order comes from the dropdown preference. Only "Priority",
                                // "Name" and "Browsing History" (case-insensitive) replace
                                // activity.browsingRecords; any other value keeps the previous list.
                                String sortorder = activity.prefs.getStringPreference("ORDERBYINDROPDOWN");
                                // This call only tests whether any category exists. For "Priority"
                                // the same query runs a second time below to fill browsingRecords.
                                // If the helper returns a List that is not an ArrayList, the cast
                                // throws, and the catch below prints it.
                                ArrayList<CategoryRecord> categories = (ArrayList<CategoryRecord>) activity.dbHelper.getAllCategories();
                                if (categories.isEmpty()) {
                                    // With no stored categories the click ends here: the dialog is
                                    // already closed, and browsingRecords and the adapter keep
                                    // their old values.
                                    return;
                                } else {

                                    //set up your diffrent order categeories here
                                    if (sortorder.equalsIgnoreCase("Priority"))
                                        activity.browsingRecords = (ArrayList<CategoryRecord>) activity.dbHelper.getAllCategories();
                                    // These are separate ifs, but the three names differ, so at
                                    // most one can match. For example, "name" matches this check
                                    // case-insensitively and loads the list sorted by name. If the
                                    // preference is null, the first equalsIgnoreCase call throws
                                    // instead.
                                    if (sortorder.equalsIgnoreCase("Name"))
                                        activity.browsingRecords = (ArrayList<CategoryRecord>) activity.dbHelper.getCategoriesSortedByName();
                                    if (sortorder.equalsIgnoreCase("Browsing History"))
                                        activity.browsingRecords = (ArrayList<CategoryRecord>) activity.dbHelper.getMostUsedCategories();
                                    // The adapter is rebuilt even when no sort option matched,
                                    // using whatever activity.browsingRecords already held.
                                    activity.adapter = new HistoryAdapter(activity, activity.browsingRecords);
                                    // Setting a new adapter makes recyclerView redraw from the
                                    // list that was just chosen.
                                    activity.recyclerView.setAdapter(activity.adapter);

                                }
                            }
                        } catch (Exception e) {
                            // Database errors, a failed cast or a null preference are printed
                            // here. The dialog is already closed by then, so the screen keeps its
                            // previous list.
                            e.printStackTrace();
                        }

                    }
                });


                dialog.show();
            }
        } catch (Exception e) {
            // Failures while building the dialog end run() with nothing shown and no retry posted.
            e.printStackTrace();
        }


    }
}
