/*
 * Shows each category entry as a single-line text row, one row per element of the shared list, and
 * hands a tap on a row back to the hosting activity.
 */
package app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ListDetilasCallback;
import app.model.CategoryItem;

import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;
import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.Activities.TestAdActivity;

import java.util.ArrayList;

/**
 * The entries of one category in ListDetilasActivity. A tap keeps the entry's link as the
 * activity's loadUrl and opens TestAdActivity with "start"; the activity's onActivityResult then
 * opens loadUrl.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public ListDetilasActivity activity;
	/**
	 * Kept by reference rather than copied, so getItemCount reports the list's current size.
	 */
	public ArrayList<CategoryItem> items;
	public ListDetilasCallback callback;

	public CategoryAdapter(ListDetilasActivity activity, ArrayList<CategoryItem> items, ListDetilasCallback callback) {
		this.activity = activity;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The platform's one-line layout holds a single TextView; attachToRoot is false because
		// RecyclerView attaches the row itself.
		View itemView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		return new EntryHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
		// This cast holds only because onCreateViewHolder creates nothing but EntryHolder.
		EntryHolder holder = (EntryHolder) viewholder;
		// Final so the listener captures the entry bound at this position; rebinding a recycled
		// row replaces the listener.
		final CategoryItem item = items.get(i);
		holder.name.setText(item.name);
		holder.name.setTypeface(SplashActivity.regularFont);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Written before launching, so the link is already in place when the result
				// returns.
				activity.loadUrl = item.link;
				Intent intent = new Intent(activity, TestAdActivity.class);
				intent.putExtra("where", "start");
				intent.putExtra("issplash", false);
				intent.putExtra("isexit", false);
				activity.startActivityForResult(intent, 1000);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public static class EntryHolder extends RecyclerView.ViewHolder {
		public TextView name;

		public EntryHolder(View itemView) {
			super(itemView);
			// Looked up once per holder, not on every bind.
			name = itemView.findViewById(android.R.id.text1);
		}
	}
}
