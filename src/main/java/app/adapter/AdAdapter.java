/*
 * Binds AppItem records into RecyclerView rows from the single_item_interads layout.
 * onCreateViewHolder inflates a row and wraps it in an AdHolder; onBindViewHolder writes the
 * record's re-cased name and its Glide-loaded image, and gives the card an AdClickListener holding
 * this adapter and the position. The ads list is held by reference, so the caller's later edits
 * show up after the RecyclerView is notified.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppItem;
import app.text.TextCapitalizer;

import com.bumptech.glide.Glide;

import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

public class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public ArrayList<AppItem> ads;
	public Context context;
	public View itemView;
	public AdHolder holder;

	public AdAdapter(Context context, ArrayList<AppItem> ads) {
		try {
			this.ads = ads;
			this.context = context;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		try {
			// Each call overwrites itemView and holder, so these fields refer to the most recently
			// created row.
			itemView = LayoutInflater.from(context).inflate(R.layout.single_item_interads, parent, false);
			holder = new AdHolder(itemView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int i) {

		final AdHolder holder = (AdHolder) viewholder;

		String str = ads.get(i).name;
		// A null name throws here. For "MY  APP" the lowercased split gives "my", "", "app". The
		// empty middle token gets no leading space, so a single space is added, before "app".
		String[] strArray = str.toLowerCase().split(" ");
		StringBuilder builder = new StringBuilder();

		// Capitalize each word of the name
		for (int i2 = 0; i2 < strArray.length; i2++) {
			String cap = strArray[i2];
			if (i2 > 0 && cap.length() > 0) {
				builder.append(" ");
			}
			builder.append(TextCapitalizer.capitalize(cap, 0, 1, new StringBuilder(), 1));
		}
		holder.appName.setText(builder.toString());

		try {
			// Only a NullPointerException is caught here, and the click listener below is still
			// attached when it happens.
			Glide.with(context).load(ads.get(i).imageUrl).placeholder(R.mipmap.ic_launcher).into(holder.image);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		holder.cardView.setOnClickListener(new AdClickListener(this, i));
	}

	@Override
	public int getItemCount() {
		return ads.size();
	}

	public static class AdHolder extends RecyclerView.ViewHolder {
		public CardView cardView;
		public ImageView image;
		public TextView appName;

		public AdHolder(View itemView) {
			super(itemView);
			cardView = itemView.findViewById(R.id.card_view);
			image = itemView.findViewById(R.id.img_app);
			appName = itemView.findViewById(R.id.txt_appname);
		}
	}
}
