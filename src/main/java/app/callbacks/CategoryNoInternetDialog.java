/*
 * Shows the shared "no internet" dialog over the listener's WebViewActivity and sends the user on
 * once a connection exists. run() does nothing if that activity is finishing. Otherwise it
 * inflates nointernetdialog, applies the splash screen's regular font and a night or day colour
 * pair, and wires two buttons. "No need" only closes the dialog. "Retry" asks the activity's
 * networkChecker. If still offline, it closes the dialog and posts a WebViewRetryTask with the
 * same listener and position 10 ms later; if online, it opens ListDetilasActivity for the category
 * at position.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;
import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.Activities.ItemClickListener;
import com.zalvavik.bsongwithnamegermany.R;

/**
 * No-internet dialog raised from a category click. position indexes webViewActivity.browsingRecords.
 */
public class CategoryNoInternetDialog implements Runnable {
    /**
     * Only its webViewActivity is used, and that activity's nightMode, networkChecker and
     * browsingRecords are read when run() and the Retry click happen, not when this object is
     * built.
     */
    public final ItemClickListener listener;
    /**
     * Passed unchanged to WebViewRetryTask on an offline Retry, so the follow-up task looks up the
     * same index.
     */
    public final int position;

    public CategoryNoInternetDialog(ItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // When the activity is finishing, no dialog is built and run() has no effect.
        if (!listener.webViewActivity.isFinishing()) {

            final Dialog dialog = new Dialog(listener.webViewActivity);
            dialog.setContentView(R.layout.nointernetdialog);
            dialog.setTitle(R.string.app_name);

            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
            TextView mainContent = (TextView) dialog.findViewById(R.id.textView1);
            TextView subContent = (TextView) dialog.findViewById(R.id.textView2);
            mainContent.setTypeface(SplashActivity.regularFont);
            subContent.setTypeface(SplashActivity.regularFont);

            // Both TextViews always get the same text colour, and nightMode only chooses between
            // the darkbg/darktext and lightbg/lighttext pairs.
            if (listener.webViewActivity.nightMode) {
                linearLayout.setBackgroundColor(listener.webViewActivity.getResources().getColor(R.color.darkbg));
                subContent.setTextColor(listener.webViewActivity.getResources().getColor(R.color.darktext));
                mainContent.setTextColor(listener.webViewActivity.getResources().getColor(R.color.darktext));
            } else {
                linearLayout.setBackgroundColor(listener.webViewActivity.getResources().getColor(R.color.lightbg));
                subContent.setTextColor(listener.webViewActivity.getResources().getColor(R.color.lighttext));
                mainContent.setTextColor(listener.webViewActivity.getResources().getColor(R.color.lighttext));
            }

            TextView noNeedButton = (TextView) dialog.findViewById(R.id.noneedbtn);
            noNeedButton.setTypeface(SplashActivity.regularFont);
            noNeedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The isShowing check turns a repeated tap into a no-op rather than a second
                    // dismiss.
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
                    if (!listener.webViewActivity.networkChecker.isConnected()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // This Handler uses the looper of the thread running the click, so the
                        // retry task runs on that thread about 10 ms later, after this click
                        // handler has returned.
                        Handler handler = new Handler();
                        handler.postDelayed(new WebViewRetryTask(listener, position), 10);

                    } else {

                        Intent intent = new Intent(listener.webViewActivity, ListDetilasActivity.class);
                        // position must still be a valid index when Retry is pressed. Other
                        // callbacks replace activity.browsingRecords, so the entry found may differ
                        // from the one clicked.
                        intent.putExtra("id", (listener.webViewActivity.browsingRecords.get(position).categoryId));
                        listener.webViewActivity.startActivity(intent);
                        // The dismiss comes after startActivity, so the dialog closes only once
                        // the launch has been requested.
                        dialog.dismiss();
                    }

                }
            });

            dialog.show();
        }

    }
}
