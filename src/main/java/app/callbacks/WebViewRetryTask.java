/*
 * Shows the no-internet dialog over the activity an ItemClickListener holds as webViewActivity,
 * styled with the splash font and night or light colours. On retry with a connection, it opens
 * ListDetilasActivity with the categoryId of the browsingRecords entry at the position given at
 * construction. Without a connection, it dismisses and posts another WebViewRetryTask with the
 * same listener and position 10 ms later. run has no try block, so an exception while building the
 * dialog propagates to whatever runs the task.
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

public class WebViewRetryTask implements Runnable {
    /**
     * Selects the browsingRecords entry opened on retry, and is copied unchanged into each
     * follow-up task.
     */
    public final int index;
    public final ItemClickListener listener;

    public WebViewRetryTask(ItemClickListener listener, int position) {
        this.listener = listener;
        this.index = position;
    }

    public void run() {
        // The dialog is skipped for a finishing activity, since its window can no longer show one.
        if (!this.listener.webViewActivity.isFinishing()) {
            final Dialog dialog = new Dialog(this.listener.webViewActivity);
            dialog.setContentView(R.layout.nointernetdialog);
            dialog.setTitle(R.string.app_name);
            LinearLayout lay = dialog.findViewById(R.id.linearlayout);
            TextView Text1 = dialog.findViewById(R.id.textView1);
            TextView Text2 = dialog.findViewById(R.id.textView2);
            Text1.setTypeface(SplashActivity.regularFont);
            Text2.setTypeface(SplashActivity.regularFont);
            // Colours are chosen once, when the dialog is built.
            if (this.listener.webViewActivity.nightMode) {
                lay.setBackgroundColor(this.listener.webViewActivity.getResources().getColor(R.color.darkbg));
                Text2.setTextColor(this.listener.webViewActivity.getResources().getColor(R.color.darktext));
                Text1.setTextColor(this.listener.webViewActivity.getResources().getColor(R.color.darktext));
            } else {
                lay.setBackgroundColor(this.listener.webViewActivity.getResources().getColor(R.color.lightbg));
                Text2.setTextColor(this.listener.webViewActivity.getResources().getColor(R.color.lighttext));
                Text1.setTextColor(this.listener.webViewActivity.getResources().getColor(R.color.lighttext));
            }

            TextView btn = dialog.findViewById(R.id.noneedbtn);
            btn.setTypeface(SplashActivity.regularFont);
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismisses only while showing, so a repeated tap does nothing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            TextView btn2 = dialog.findViewById(R.id.retrybtn);
            btn2.setTypeface(SplashActivity.regularFont);
            btn2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (WebViewRetryTask.this.listener.webViewActivity.networkChecker.isConnected()) {
                        Intent mainIntent = new Intent(WebViewRetryTask.this.listener.webViewActivity, ListDetilasActivity.class);
                        // Uses the index given at construction. It must still be in range of
                        // browsingRecords, or get throws, and nothing here catches it.
                        mainIntent.putExtra("id", WebViewRetryTask.this.listener.webViewActivity.browsingRecords.get(WebViewRetryTask.this.index).categoryId);
                        WebViewRetryTask.this.listener.webViewActivity.startActivity(mainIntent);
                        // Dismissed after startActivity, so the dialog closes as the detail screen
                        // opens.
                        dialog.dismiss();
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // Still offline: show the dialog again
                        new Handler().postDelayed(new WebViewRetryTask(WebViewRetryTask.this.listener, WebViewRetryTask.this.index), 10L);
                    }

                }
            });
            // Shown last, after both buttons have their listeners, so no tap can arrive before a
            // handler is attached.
            dialog.show();
        }

    }
}
