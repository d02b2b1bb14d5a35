/*
 * Shows BrowserItem entries in rows inflated from single_item_recycler_default_browser. Each row
 * gets its name in the shared regular font, a day or night text colour and an icon loaded by
 * Glide. Selections reach whatever BrowserListener the creator stores in the public listener
 * field.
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
import com.bumptech.glide.Glide;
import app.model.BrowserItem;

import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

/**
 * Lists browser entries as a name and an icon. Tapping the name passes the row position to a
 * BrowserClickListener, which hands the tapped entry to listener.onBrowserSelected.
 */
public class BrowserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Context context;
	public View itemView;
	public BrowserHolder holder;
	public ArrayList<BrowserItem> items;
	public BrowserListener listener;

	public BrowserAdapter(Context context, ArrayList<BrowserItem> items) {
		try {
			this.items = items;
			this.context = context;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		try {
			itemView = LayoutInflater.from(context).
 					inflate(R.layout.single_item_recycler_default_browser, parent, false);
			holder = new BrowserHolder(itemView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int i) {

		final BrowserHolder  holder = (BrowserHolder) viewholder;
		holder.title.setText(items.get(i).name);
		holder.title.setTypeface(SplashActivity.regularFont);
		Boolean nightMode;


		// The listener keeps the position i from bind time. If items changes without a rebind, a
		// tap refers to whatever then sits at that index.
		holder.title.setOnClickListener(new BrowserClickListener(this, i));


		PrefsHelper prefsHelper = new PrefsHelper(context);
		// The NIGHTMODE flag is read on every bind, so rows take the new colour as they are
		// rebound after the preference changes. An unset flag gives the light text colour.
		nightMode = PrefsHelper.getBooleanDefaultFalse("NIGHTMODE");

		if(nightMode){

			holder.title.setTextColor(context.getResources().getColor(R.color.darktext));

		}else {

			holder.title.setTextColor(context.getResources().getColor(R.color.lighttext));

		}

		Glide.with(context).load(items.get(i).image).into(holder.icon);

	}

	@Override
	public int getItemCount() {
		// items must be non-null, because the constructor keeps whatever reference it is given.
		return items.size();
	}

	public static class BrowserHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public ImageView icon;

		/**
		 * Both ids must exist in the inflated layout. If one is absent, findViewById leaves that
		 * field null and the next bind throws.
		 */
		public BrowserHolder(View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.browsername);
			icon = itemView.findViewById(R.id.browserimage);
		}
	}

	public interface BrowserListener {
		void onBrowserSelected(BrowserItem item);
	}
}
