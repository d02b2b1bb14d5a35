/*
 * The repeating no-internet dialog for a WebViewActivity: each offline Retry closes the current
 * dialog and posts a new instance of this class 10 ms later. The loop ends when "No need" is
 * pressed or a Retry finds a connection. On a connected Retry the dialog closes, and the category
 * list is rebuilt from the local database in the order named by the ORDERBYINDROPDOWN preference.
 * The result goes into browsingRecords, and a new HistoryAdapter is bound to recyclerView. It
 * reads and replaces several activity fields: dbHelper, prefs, browsingRecords, adapter and
 * recyclerView. Exceptions in building the dialog or in the reload are printed, not thrown.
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

public class WebViewNoInternetRetry implements Runnable {
    /**
     * Every instance in the retry loop holds the same activity and reads its fields afresh on each
     * pass.
     */
    public final WebViewActivity activity;

    public WebViewNoInternetRetry(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // A finishing activity stops the loop, because nothing is shown and nothing is posted.
            if (!activity.isFinishing()) {

                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.nointernetdialog);
                dialog.setTitle(R.string.app_name);

                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
                TextView mainContent = (TextView) dialog.findViewById(R.id.textView1);
                TextView subContent = (TextView) dialog.findViewById(R.id.textView2);
                mainContent.setTypeface(SplashActivity.regularFont);
                subContent.setTypeface(SplashActivity.regularFont);

                // Rebuilding the dialog on each pass means a change to nightMode between retries
                // takes effect on the next one.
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
                        // The isShowing check makes a second tap a no-op.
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
                        if (!activity.networkChecker.isConnected()) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            Handler handler = new Handler();
                            // Posting a new instance, rather than reshowing this one, rebuilds the
                            // views and theme for the next attempt.
                            handler.postDelayed(new WebViewNoInternetRetry(activity), 10);

                        } else {
                            // Closing comes before the try, so the dialog is gone even if the
                            // reload below fails.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            try {
                                // Each connected Retry creates a new helper and stores it on the
                                // activity, replacing the one used before.
                                activity.dbHelper = new DigitalSevaDbHelper(activity);
                                // Values other than the three sort names checked below leave
                                // activity.browsingRecords as it was.
                                String sortorder = activity.prefs.getStringPreference("ORDERBYINDROPDOWN");
                                // Used only to test for emptiness. Under "Priority" the same query
                                // runs again below to fill browsingRecords. A returned List that
                                // is not an ArrayList makes this cast throw, and the catch prints
                                // it.
                                ArrayList<CategoryRecord> categories = (ArrayList<CategoryRecord>) activity.dbHelper.getAllCategories();
                                if (categories.isEmpty()) {
                                    // No stored categories ends the click with the dialog closed
                                    // and browsingRecords and the adapter unchanged.
                                    return;
                                } else {

                                    //set up your diffrent order categeories here
                                    if (sortorder.equalsIgnoreCase("Priority"))
                                        activity.browsingRecords = (ArrayList<CategoryRecord>) activity.dbHelper.getAllCategories();
                                    // These are independent ifs, but the three names differ, so at
                                    // most one applies. "BROWSING HISTORY", for example, matches
                                    // the last check case-insensitively and loads the most-used
                                    // ordering. If the preference is null, the first comparison
                                    // throws.
                                    if (sortorder.equalsIgnoreCase("Name"))
                                        activity.browsingRecords = (ArrayList<CategoryRecord>) activity.dbHelper.getCategoriesSortedByName();
                                    if (sortorder.equalsIgnoreCase("Browsing History"))
                                        activity.browsingRecords = (ArrayList<CategoryRecord>) activity.dbHelper.getMostUsedCategories();
                                    // Rebuilt even when no sort option matched, using the list
                                    // activity.browsingRecords already held.
                                    activity.adapter = new HistoryAdapter(activity, activity.browsingRecords);
                                    // The new adapter makes recyclerView redraw from the chosen
                                    // list.
                                    activity.recyclerView.setAdapter(activity.adapter);

                                }
                            } catch (Exception e) {
                                // Failures from the database, the casts or a null preference are
                                // printed only, and the screen keeps its previous list.
                                e.printStackTrace();
                            }
                        }
                    }
                });

                dialog.show();
            }
        } catch (Exception e) {
            // Any failure while building the dialog ends this pass with no dialog and no further
            // retry.
            e.printStackTrace();
        }

    }
}
