/*
 * Binds CategoryRecord names to plain one-line rows. The adapter keeps the caller's list object
 * itself rather than a copy, so the panel's RecyclerClickListener and the rows see the same
 * positions. A change to that list shows only after a notify call. Each bind also applies the
 * shared font and the text colour for the current night-mode setting.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.PrefsHelper;
import app.model.CategoryRecord;

import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

/**
 * Lists category names in WebViewActivity's more-links panel. Taps are handled by the
 * RecyclerClickListener on the list, which reads the same list by position.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Context context;
	public ArrayList<CategoryRecord> items;

	public HistoryAdapter(Context context, ArrayList<CategoryRecord> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The platform layout holds a single TextView with id android.R.id.text1, which
		// HistoryHolder looks up once per inflated row.
		View itemView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		return new HistoryHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
		HistoryHolder holder = (HistoryHolder) viewholder;
		holder.name.setText(items.get(i).categoryName);
		holder.name.setTypeface(SplashActivity.regularFont);

		// The preference is read on every bind, so a night-mode change shows on rows as they
		// rebind.
		if (PrefsHelper.getBooleanDefaultFalse("NIGHTMODE")) {
			holder.name.setTextColor(context.getResources().getColor(R.color.darktext));
		} else {
			holder.name.setTextColor(context.getResources().getColor(R.color.lighttext));
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public static class HistoryHolder extends RecyclerView.ViewHolder {
		public TextView name;

		public HistoryHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(android.R.id.text1);
		}
	}
}
