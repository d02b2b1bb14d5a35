/*
 * Lists every PriorityItem as a checkable row and keeps its check in step with storage. On bind,
 * the check comes from DigitalSevaDbHelper.isSaveHidden. On tap, the row flips the item's flag,
 * reloads the whole hidden list from SaveHideStore, edits it and writes it back, so each tap
 * rewrites the stored list in full.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.DigitalSevaDbHelper;
import app.helpers.PrefsHelper;
import app.helpers.SaveHideStore;
import app.model.PriorityItem;

import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

/**
 * The show/hide sites list: one row per category with a check that is on while the category is
 * shown. A tap flips it and writes the hidden names to SaveHideStore, which DigitalSevaDbHelper
 * reads to leave those categories out.
 */
public class MostUsedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public ArrayList<PriorityItem> items;
	public Context context;
	public SaveHideStore saveHideStore;
	public DigitalSevaDbHelper dbHelper;

	public MostUsedAdapter(ArrayList<PriorityItem> items, Context context) {
		this.items = items;
		this.context = context;
		saveHideStore = new SaveHideStore();
		dbHelper = new DigitalSevaDbHelper(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		return new ShowHideHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
		final ShowHideHolder holder = (ShowHideHolder) viewholder;
		final PriorityItem item = items.get(i);
		holder.name.setText(item.name);
		holder.name.setTypeface(SplashActivity.regularFont);
		// The flag is recomputed from storage on every bind, so whatever selected held before is
		// overwritten and the check shows the stored state.
		item.selected = !dbHelper.isSaveHidden(item.name);
		holder.name.setChecked(item.selected);

		if (PrefsHelper.getBooleanDefaultFalse("NIGHTMODE")) {
			holder.name.setTextColor(context.getResources().getColor(R.color.darktext));
		} else {
			holder.name.setTextColor(context.getResources().getColor(R.color.lighttext));
		}

		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.selected = !item.selected;
				holder.name.setChecked(item.selected);
				// Read afresh on each tap, so the list includes every earlier tap's write. A null
				// result becomes an empty list so the edit below can proceed.
				ArrayList<String> hidden = saveHideStore.getSaveHideList(context);
				if (hidden == null) {
					hidden = new ArrayList<>();
				}
				if (item.selected) {
					// Shown again: every spelling of the name leaves the list.
					for (int k = hidden.size() - 1; k >= 0; k--) {
						if (hidden.get(k).equalsIgnoreCase(item.name)) {
							hidden.remove(k);
						}
					}
				} else {
					// Hiding appends the name without checking for a copy already in the list;
					// showing the row again removes all copies.
					hidden.add(item.name);
				}
				saveHideStore.saveSaveHideList(context, hidden);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public static class ShowHideHolder extends RecyclerView.ViewHolder {
		public CheckedTextView name;

		public ShowHideHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(android.R.id.text1);
		}
	}
}
