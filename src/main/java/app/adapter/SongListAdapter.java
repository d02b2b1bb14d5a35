/*
 * Shows the categories as a grid of image-and-name cells and narrows them by search text. items is
 * the caller's own list and drives the grid, while itemsCopy is a separate snapshot of it. filter
 * clears items and refills it from the snapshot, so the caller's list changes with every search.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.PrefsHelper;
import app.model.CategoryRecord;
import app.text.TextCapitalizer;

import com.bumptech.glide.Glide;

import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

/**
 * The home grid: every CategoryRecord with its image and title-cased name. Taps are handled by
 * the RecyclerClickListener on the grid. filter narrows items to the names that contain the
 * text.
 */
public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public ArrayList<CategoryRecord> items;
	/**
	 * The full list as it was at construction. filter rebuilds items from it.
	 */
	public ArrayList<CategoryRecord> itemsCopy;
	public Context context;
	public View itemView;
	public SongHolder holder;

	public SongListAdapter(Context context, ArrayList<CategoryRecord> items) {
		try {
			this.context = context;
			this.items = items;
			itemsCopy = new ArrayList<>();
			// itemsCopy must be a different list object from items, because filter clears items
			// before refilling it from itemsCopy.
			itemsCopy.addAll(items);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		try {
			// attachToRoot is false because RecyclerView adds the cell to the parent itself.
			itemView = LayoutInflater.from(context).
					inflate(R.layout.single_item_recycler_recent, parent, false);
			holder = new SongHolder(itemView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int i) {

		final SongHolder holder = (SongHolder) viewholder;

		final CategoryRecord item = items.get(i);
		// Lowercasing first and then upper-casing each word's first letter turns "HARD rock" into
		// "Hard Rock". A repeated space leaves an empty word, which adds no separator and which
		// capitalize returns empty, so "rock  songs" still shows as "Rock Songs".
		String[] strArray = item.categoryName.toLowerCase().split(" ");
		StringBuilder builder = new StringBuilder();

		// Capitalize each word of the name
		for (int i2 = 0; i2 < strArray.length; i2++) {
			String cap = strArray[i2];
			if (i2 > 0 && cap.length() > 0) {
				builder.append(" ");
			}
			// capitalize appends to the builder it is given and returns that builder's whole
			// content, so each word needs a new StringBuilder or earlier words would repeat.
			builder.append(TextCapitalizer.capitalize(cap, 0, 1, new StringBuilder(), 1));
		}
		holder.appName.setText(builder.toString());
		holder.appName.setTypeface(SplashActivity.regularFont);

		// The launcher icon shows while the image loads. Loading into the holder's view replaces
		// any earlier request made for a recycled cell.
		Glide.with(context)
				.load(item.categoryImage)
				.placeholder(R.mipmap.ic_launcher)
				.into(holder.image);

		Boolean nightMode = PrefsHelper.getBooleanDefaultFalse("NIGHTMODE");
		if (nightMode) {
			holder.appName.setTextColor(context.getResources().getColor(R.color.darktext));
		} else {
			holder.appName.setTextColor(context.getResources().getColor(R.color.lighttext));
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Keeps the records whose name contains text, ignoring case. An empty text brings back the
	 * full list.
	 */
	public void filter(String text) {
		// Both sides are lower-cased, so the text "ROCK" keeps "Hard Rock"; a null text would
		// throw here.
		text = text.toLowerCase();
		items.clear();
		if (text.length() == 0) {
			items.addAll(itemsCopy);
		} else {
			for (CategoryRecord record : itemsCopy) {
				if (record.categoryName.toLowerCase().contains(text)) {
					items.add(record);
				}
			}
		}
		notifyDataSetChanged();
	}

	public static class SongHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public TextView appName;

		public SongHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.imageiv);
			appName = itemView.findViewById(R.id.appnametv);
		}
	}
}
