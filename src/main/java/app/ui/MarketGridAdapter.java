/*
 * Binds the market's app list to grid cells. Each cell shows the title-cased name and a thumbnail
 * loaded through Glide, and a tap reaches AdClickListener.openLink through MarketItemClick. The
 * adapter keeps the list it was given, not a copy, so a change by the list's owner shows only
 * after a notify call.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.model.AppItem;

import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

public class MarketGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<AppItem> apps;
    public Context context;

    /**
     * As an inner class, each holder also keeps a reference to its adapter. It finds the two views
     * once per inflated cell.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView thumbnail;

        public AppViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.img_thumb);
            nameText = (TextView) v.findViewById(R.id.txt_app_name);
        }
    }

    public MarketGridAdapter(Context context, ArrayList<AppItem> apps) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
        return new MarketGridAdapter.AppViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns AppViewHolder.
        AppViewHolder appHolder = (AppViewHolder) holder;

        // Title-cases the name, so "MUSIC player" becomes "Music Player". Lowercasing first means
        // no letter after the first in a word keeps its capital.
        String first = apps.get(position).name.toLowerCase();
        // split drops trailing empty words, so "rock " gives one word. A leading space leaves an
        // empty first word, and the next word still gets a separator, so " rock" shows as " Rock".
        String[] strArr = first.split(" ");
        StringBuilder builder = new StringBuilder();
        for (int k = 0; k < strArr.length; k++) {
            String s = strArr[k];
            // A separating space is added only before non-empty words after the first.
            if (k > 0 && s.length() > 0) {
                builder.append(" ");
            }
            // An empty word, left by a leading, trailing or repeated space, adds nothing.
            String cap = s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
            builder.append(cap);
        }

        appHolder.nameText.setText(builder.toString());

        // Glide ties the load to the view, so rebinding a recycled cell replaces its earlier
        // request; the launcher icon shows until the image arrives.
        Glide.with(context).load(apps.get(position).imageUrl).placeholder(R.mipmap.ic_launcher).into(appHolder.thumbnail);

        // Each bind attaches a new click listener that carries this position.
        appHolder.itemView.setOnClickListener(new MarketItemClick(this,position));
    }
}
