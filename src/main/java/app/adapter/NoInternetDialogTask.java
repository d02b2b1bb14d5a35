/*
 * Builds and shows the no-internet dialog after a most-seen tap finds no connection. The dialog
 * uses the nointernetdialog layout, the shared regular font and colours chosen by the nightMode
 * value the listener captured at bind time. Its dismiss button closes it. Its retry button checks
 * the adapter's networkChecker again and then either replays MostSeenClickListener.onClick or
 * hands over to NoInternetRetryTask.
 */
package app.adapter;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.R;

public class NoInternetDialogTask implements Runnable {

	public final MostSeenClickListener listener;

	public NoInternetDialogTask(MostSeenClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		// With a null context the task does nothing, so the tap gives no feedback. The context
		// must belong to an activity for show() to succeed.
		if (listener.adapter.context != null) {
			final Dialog alertDialog = new Dialog(listener.adapter.context);
			alertDialog.setContentView(R.layout.nointernetdialog);

			alertDialog.setTitle(R.string.app_name);

			// These lookups work only after setContentView above has set the layout.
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
					// tap would. When offline, it dismisses this dialog and shows a fresh one
					// 10 ms later, so only one stays visible.
					if (listener.adapter.networkChecker.isConnected()) {

						alertDialog.dismiss();
						// onClick checks the connection again, so if the connection drops between
						// the two checks, another dialog opens instead of the section.
						listener.onClick(v);

					} else {

						if (alertDialog != null && alertDialog.isShowing()) {
							alertDialog.dismiss();
						}


						new Handler().postDelayed(new NoInternetRetryTask(listener), 10);

					}
				}
			});

			alertDialog.show();

		}
	}
}
