/*
 * Shows the no-internet dialog again after a failed retry from a category tap in MainActivity. It
 * is styled like the first dialog, with the splash font and night or light colours. On retry with
 * a connection, it opens ListDetilasActivity with the categoryId of the browsingList entry at the
 * activity's clickedPosition. Without a connection, it dismisses and posts a new
 * NoInternetRetryTask with the same listener and position. The loop therefore runs until the user
 * is online or closes the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;
import com.zalvavik.bsongwithnamegermany.Activities.MainActivity.CategoryClickListener;
import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.R;

public class NoInternetRetryTask implements Runnable {
    /**
     * Passed unchanged to each follow-up task; the category opened is still picked by
     * clickedPosition.
     */
    public final int index;
    public final CategoryClickListener listener;

    public NoInternetRetryTask(CategoryClickListener listener, int position) {
        this.listener = listener;
        this.index = position;
    }

    public void run() {
        try {
            // Nothing is shown for a finishing activity, since its window can no longer take a
            // dialog.
            if (!this.listener.activity.isFinishing()) {
                final Dialog dialog = new Dialog(this.listener.activity);
                dialog.setContentView(R.layout.nointernetdialog);
                dialog.setTitle(R.string.app_name);
                LinearLayout lay = dialog.findViewById(R.id.linearlayout);
                TextView Text1 = dialog.findViewById(R.id.textView1);
                TextView Text2 = dialog.findViewById(R.id.textView2);
                Text1.setTypeface(SplashActivity.regularFont);
                Text2.setTypeface(SplashActivity.regularFont);
                // Colours follow nightMode as it stands when the dialog is built.
                if (this.listener.activity.nightMode) {
                    lay.setBackgroundColor(this.listener.activity.getResources().getColor(R.color.darkbg));
                    Text2.setTextColor(this.listener.activity.getResources().getColor(R.color.darktext));
                    Text1.setTextColor(this.listener.activity.getResources().getColor(R.color.darktext));
                } else {
                    lay.setBackgroundColor(this.listener.activity.getResources().getColor(R.color.lightbg));
                    Text2.setTextColor(this.listener.activity.getResources().getColor(R.color.lighttext));
                    Text1.setTextColor(this.listener.activity.getResources().getColor(R.color.lighttext));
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
                        if (NoInternetRetryTask.this.listener.activity.networkChecker.isConnected()) {
                            Intent mainIntent = new Intent(NoInternetRetryTask.this.listener.activity, ListDetilasActivity.class);
                            // clickedPosition must be within browsingList when retry is tapped. An
                            // exception here escapes the click handler, because the outer try has
                            // finished before any click.
                            mainIntent.putExtra("id", NoInternetRetryTask.this.listener.activity.browsingList.get(NoInternetRetryTask.this.listener.activity.clickedPosition).categoryId);
                            NoInternetRetryTask.this.listener.activity.startActivity(mainIntent);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            // A 10 ms post on the UI thread's looper replaces this dialog with an
                            // identical one.
                            new Handler().postDelayed(new NoInternetRetryTask(NoInternetRetryTask.this.listener, NoInternetRetryTask.this.index), 10L);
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
