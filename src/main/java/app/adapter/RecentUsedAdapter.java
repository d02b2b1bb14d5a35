/*
 * Reuses RecentAdapter's layout and binding for the recently used card and changes only what an
 * image tap does.
 */
package app.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActionCallback;
import app.helpers.PrefsHelper;
import app.model.CategoryRecord;

import java.util.ArrayList;

/**
 * RecentAdapter for the recently used card: a tap on an image opens the "recent" section through
 * RecentClickListener instead of "mostseen".
 */
public class RecentUsedAdapter extends RecentAdapter {

	public RecentUsedAdapter(Context context, ArrayList<CategoryRecord> items, ActionCallback host) {
		super(context, items, host);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int i) {
		// The base bind runs first. The listener set afterwards replaces any click listener the
		// base put on the image, since a view keeps only one.
		super.onBindViewHolder(viewholder, i);
		RecentHolder holder = (RecentHolder) viewholder;
		// Read at bind time and handed to the listener, so a tap uses the night-mode value from
		// the row's last bind.
		Boolean nightMode = PrefsHelper.getBooleanDefaultFalse("NIGHTMODE");
		holder.image.setOnClickListener(new RecentClickListener(this, items.get(i), nightMode));
	}
}
