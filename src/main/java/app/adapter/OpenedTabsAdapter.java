/*
 * Lists opened-tab names in single_item_recycler_openedtabs rows, each with a link label and a
 * cancel icon. Binding sets the label's text, font and day or night colour. It then attaches an
 * OpenTabClickListener to the label and a CancelTabClickListener to the icon, both holding the
 * position from bind time. A tap on the label opens a tab only after the creator has set the
 * public listener field.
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

import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

public class OpenedTabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public ArrayList<String> tabNames;
	public Context context;
	public View itemView;
	public OpenedTabHolder holder;
	public OpenedTabsListener listener;

	public OpenedTabsAdapter(Context context, ArrayList<String> tabNames) {
		try {
			this.tabNames = tabNames;
			this.context = context;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		try {
			itemView = LayoutInflater.from(context).
 					inflate(R.layout.single_item_recycler_openedtabs, parent, false);
			holder = new OpenedTabHolder(itemView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int i) {

		final OpenedTabHolder  holder = (OpenedTabHolder) viewholder;
		holder.linkName.setText(tabNames.get(i));
		holder.linkName.setTypeface(SplashActivity.regularFont);
		Boolean nightMode;


		PrefsHelper prefsHelper = new PrefsHelper(context);
		// Read on every bind; an unset NIGHTMODE flag gives the light text colour.
		nightMode = PrefsHelper.getBooleanDefaultFalse("NIGHTMODE");

		if(nightMode){

			holder.linkName.setTextColor(context.getResources().getColor(R.color.darktext));

		}else {

			holder.linkName.setTextColor(context.getResources().getColor(R.color.lighttext));

		}

		// Opening reads WebViewActivity.openedTabs at this position, while cancelling reads
		// tabNames at it. The two lists must therefore stay in the same order for a tap to act on
		// the tab the row shows.
		holder.linkName.setOnClickListener(new OpenTabClickListener(this, i));
		holder.cancelButton.setOnClickListener(new CancelTabClickListener(this, i));

	}

	@Override
	public int getItemCount() {
		// tabNames must be non-null, because the constructor keeps whatever reference it is given.
		return tabNames.size();
	}

	public static class OpenedTabHolder extends RecyclerView.ViewHolder {
		public TextView linkName;
		public ImageView cancelButton;

		public OpenedTabHolder(View itemView) {
			super(itemView);
			linkName = itemView.findViewById(R.id.linknametv);
			cancelButton = itemView.findViewById(R.id.canceltabiv);
		}
	}

	public interface OpenedTabsListener {
		void onCloseClick(int position);
	}
}
