/*
 * Handles a tap on a recent row. When the adapter's networkChecker reports a connection, it stores
 * the record's categoryId as recentPosition on the host MainActivity and calls
 * openTestAd("recent"); otherwise it posts a RecentNoInternetTask after 10 ms. The host must be a
 * MainActivity or the cast throws.
 */
package app.adapter;

import android.os.Handler;
import android.view.View;

import app.model.CategoryRecord;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;

public class RecentClickListener implements View.OnClickListener {

	public final RecentUsedAdapter adapter;

	public final CategoryRecord item;

	public final Boolean nightMode;

	public RecentClickListener(RecentUsedAdapter adapter, CategoryRecord item, Boolean nightMode) {
		this.adapter = adapter;
		this.item = item;
		this.nightMode = nightMode;
	}

	@Override
	public void onClick(View v) {
		if (adapter.networkChecker.isConnected()) {
			MainActivity activity = (MainActivity) adapter.host;
			activity.recentPosition = item.categoryId;
			activity.openTestAd("recent");
		} else {

			new Handler().postDelayed(new RecentNoInternetTask(this), 10);
		}
	}
}
