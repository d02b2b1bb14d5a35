/*
 * Handles a tap on a most-seen row. When connected, it stores the record's categoryId on the host
 * MainActivity and calls openTestAd("mostseen"); otherwise it posts a NoInternetDialogTask after
 * 10 ms on the current thread's Looper. The host must be a MainActivity or the cast throws.
 */
package app.adapter;

import android.os.Handler;
import android.view.View;

import app.model.CategoryRecord;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;

public class MostSeenClickListener implements View.OnClickListener {

	public final RecentAdapter adapter;

	public final CategoryRecord item;

	public final Boolean nightMode;

	public MostSeenClickListener(RecentAdapter adapter, CategoryRecord item, Boolean nightMode) {
		this.adapter = adapter;
		this.item = item;
		this.nightMode = nightMode;
	}

	@Override
	public void onClick(View v) {
		if (adapter.networkChecker.isConnected()) {
			MainActivity activity = (MainActivity) adapter.host;
			activity.mostSeenPosition = item.categoryId;
			activity.openTestAd("mostseen");
		} else {

			new Handler().postDelayed(new NoInternetDialogTask(this), 10);
		}
	}
}
