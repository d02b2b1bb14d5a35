/*
 * Shows the no-internet dialog again for the recent-row flow after a retry finds no connection.
 * The dialog matches RecentNoInternetTask: the nointernetdialog layout, the regular font, and
 * colours from the nightMode value captured when the row was bound. Each offline retry dismisses
 * the current dialog and posts a fresh instance of this task, so the dialog keeps being replaced
 * until the connection returns or the user dismisses it.
 */
package app.adapter;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.R;

public class RecentNoInternetRetryTask implements Runnable {

	public final RecentClickListener listener;


	public RecentNoInternetRetryTask(RecentClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		// A null context skips the dialog and so ends the retry chain. A context that is not an
		// activity fails at show().
		if (listener.adapter.context != null) {
			final Dialog alertDialog = new Dialog(listener.adapter.context);
			alertDialog.setContentView(R.layout.nointernetdialog);

			alertDialog.setTitle(R.string.app_name);

			// The layout must define these ids, and the lookups work only after setContentView has
			// run.
			LinearLayout linearlayout = alertDialog.findViewById(R.id.linearlayout);
			TextView textView1 = alertDialog.findViewById(R.id.textView1);
			TextView textView2 = alertDialog.findViewById(R.id.textView2);

			textView1.setTypeface(SplashActivity.regularFont);
			textView2.setTypeface(SplashActivity.regularFont);


			if (listener.nightMode) {
				linearlayout.setBackgroundColor(listener.adapter.context.getResources().getColor(R.color.darkbg));
				textView2.setTextColor(listener.adapter.context.getResources().getColor(R.color.darktext));
				textView1.setTextColor(listener.adapter.context.getResources().getColor(R.color.darktext));
			} else {

				linearlayout.setBackgroundColor(listener.adapter.context.getResources().getColor(R.color.lightbg));
				textView2.setTextColor(listener.adapter.context.getResources().getColor(R.color.lighttext));
				textView1.setTextColor(listener.adapter.context.getResources().getColor(R.color.lighttext));
			}

			TextView noNeedBtn = alertDialog.findViewById(R.id.noneedbtn);
			noNeedBtn.setTypeface(SplashActivity.regularFont);
			noNeedBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (alertDialog != null && alertDialog.isShowing()) {
						alertDialog.dismiss();
					}
				}
			});
			TextView retryBtn = alertDialog.findViewById(R.id.retrybtn);
			retryBtn.setTypeface(SplashActivity.regularFont);
			retryBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When online, retry closes this dialog and opens the section as a first
					// tap would. When offline, it dismisses this dialog and reposts this task
					// after 10 ms.
					if (listener.adapter.networkChecker.isConnected()) {

						alertDialog.dismiss();
						// RecentClickListener.onClick ignores its view argument and checks the
						// connection again, so if the connection drops between the two checks,
						// another dialog appears.
						listener.onClick(v);

					} else {

						if (alertDialog != null && alertDialog.isShowing()) {
							alertDialog.dismiss();
						}


						new Handler().postDelayed(new RecentNoInternetRetryTask(listener), 10);

					}
				}
			});

			alertDialog.show();

		}
	}
}
