/*
 * Shows at most the first three CategoryRecords as single_item_recycler_recent rows. Each row has
 * a re-cased name in the regular font, a Glide image with the launcher icon as placeholder, and a
 * day or night text colour. A tap on the image creates a MostSeenClickListener carrying this
 * adapter, the record and the night-mode flag. That listener and its no-internet dialogs reach
 * back through the public context, networkChecker and host fields, and host must be a MainActivity
 * for the tap path to work.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActionCallback;
import app.helpers.NetworkChecker;
import app.helpers.PrefsHelper;
import app.model.CategoryRecord;
import app.text.TextCapitalizer;

import com.bumptech.glide.Glide;

import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public ArrayList<CategoryRecord> items;
	public ArrayList<CategoryRecord> itemsCopy;
	public Context context;
	public View itemView;
	public RecentHolder holder;
	public NetworkChecker networkChecker;
	public ActionCallback host;

	public RecentAdapter(Context context, ArrayList<CategoryRecord> items, ActionCallback host) {
		try {
			this.context = context;
			this.items = items;
			itemsCopy = new ArrayList<>();
			// itemsCopy is a separate list filled with the records present at construction, so
			// later additions to or removals from items do not change it.
			itemsCopy.addAll(items);
			// networkChecker supplies the isConnected check that the click listener and the no-internet
			// dialogs use.
			networkChecker = new NetworkChecker(context);
			this.host = host;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		try {
			itemView = LayoutInflater.from(context).
 					inflate(R.layout.single_item_recycler_recent, parent, false);
			holder = new RecentHolder(itemView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int i) {

		final RecentHolder  holder = (RecentHolder) viewholder;


		final CategoryRecord item=items.get(i);
		// item.categoryName must not be null, because it is logged and split below.
		Log.e("STACKINADAPTER",item.categoryName);
		String str = item.categoryName;
		// Empty tokens from repeated spaces get no leading space. For "pop  rock" the split gives
		// "pop", "", "rock", and a single space is added, before "rock".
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
		holder.appName.setTypeface(SplashActivity.regularFont);

		Glide.with(context)
				.load(item.categoryImage)
				.placeholder(R.mipmap.ic_launcher)
				.into(holder.image);
		Boolean nightMode;

		PrefsHelper prefsHelper = new PrefsHelper(context);
		nightMode = PrefsHelper.getBooleanDefaultFalse("NIGHTMODE");

		if(nightMode){

			holder.appName.setTextColor(context.getResources().getColor(R.color.darktext));

		}else {

			holder.appName.setTextColor(context.getResources().getColor(R.color.lighttext));

		}

		// The listener is set on the image rather than the whole row, so a tap on the name opens
		// nothing. nightMode is fixed here and reused by any dialog that the tap opens.
		holder.image.setOnClickListener(new MostSeenClickListener(this, item, nightMode));

	}


	@Override
	public int getItemCount() {
		// Caps the row count: 5 records give 3 rows, 2 records give 2, and an empty list gives
		// none.
		return Math.min(items.size(), 3);
	}

	public static class RecentHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public TextView appName;

		public RecentHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.imageiv);
			appName = itemView.findViewById(R.id.appnametv);
		}
	}
}
