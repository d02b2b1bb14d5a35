/*
 * Turns a tap on an ad row into opening that ad's link. The listener keeps the adapter and the
 * position it was bound with. It looks the ad up in adapter.ads only when tapped and passes its
 * link to the static openLink, which MarketItemClick also calls for market cells.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.helpers.AppConfig;

/**
 * Opens the link of the app at the bind-time position. Offline, only a toast is shown.
 */
public class AdClickListener implements View.OnClickListener {

	public final AdAdapter adapter;

	public final int position;

	public AdClickListener(AdAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		openLink(adapter.context, adapter.ads.get(position).link);
	}

	/**
	 * Opens an app's link, or shows the connection toast offline. The market grid's taps use it too.
	 */
	public static void openLink(Context ctx, String link) {
		if (AppConfig.isNetworkAvailable(ctx)) {
			// A bad link makes the tap do nothing.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				// ctx may be an application or another non-activity context, and starting an
				// activity from one requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
			} catch (Exception ignored) {
			}
		} else {
			Toast.makeText(ctx, "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
		}
	}
}
