/*
 * Shows the no-internet dialog after a category tap in MainActivity, reached through the
 * CategoryClickListener, with the splash font and night or light colours. On retry with a
 * connection, it opens ListDetilasActivity with the categoryId of the browsingList entry at the
 * activity's clickedPosition. Without a connection, it dismisses and posts a NoInternetRetryTask
 * 10 ms later, which repeats the dialog while the device stays offline. The position given at
 * construction is only handed on to that retry task.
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

public class NoInternetDialogTask implements Runnable {
    /**
     * The category opened comes from clickedPosition, not from this value, so the two can differ
     * if clickedPosition changes between the tap and the retry.
     */
    public final int index;
    public final CategoryClickListener listener;

    public NoInternetDialogTask(CategoryClickListener listener, int position) {
        this.listener = listener;
        this.index = position;
    }

    public void run() {
        try {
            // Skips the dialog for a finishing activity, whose window can no longer show one.
            if (!this.listener.activity.isFinishing()) {
                final Dialog dialog = new Dialog(this.listener.activity);
                dialog.setContentView(R.layout.nointernetdialog);
                dialog.setTitle(R.string.app_name);
                LinearLayout lay = dialog.findViewById(R.id.linearlayout);
                TextView Text1 = dialog.findViewById(R.id.textView1);
                TextView Text2 = dialog.findViewById(R.id.textView2);
                Text1.setTypeface(SplashActivity.regularFont);
                Text2.setTypeface(SplashActivity.regularFont);
                // Colours are chosen once, at build time.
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
                        if (NoInternetDialogTask.this.listener.activity.networkChecker.isConnected()) {
                            Intent mainIntent = new Intent(NoInternetDialogTask.this.listener.activity, ListDetilasActivity.class);
                            // clickedPosition must be a valid index into browsingList when retry
                            // is tapped. The outer try only covers building the dialog, so an
                            // out-of-range index throws out of this click handler uncaught.
                            mainIntent.putExtra("id", NoInternetDialogTask.this.listener.activity.browsingList.get(NoInternetDialogTask.this.listener.activity.clickedPosition).categoryId);
                            NoInternetDialogTask.this.listener.activity.startActivity(mainIntent);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            // new Handler() binds to the click's thread, the UI thread, and the
                            // next dialog comes from NoInternetRetryTask carrying the same
                            // listener and position.
                            new Handler().postDelayed(new NoInternetRetryTask(NoInternetDialogTask.this.listener, NoInternetDialogTask.this.index), 10L);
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
