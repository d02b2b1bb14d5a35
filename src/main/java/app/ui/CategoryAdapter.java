package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.c.a.b_2;
import c.c.a.g_2;
import app.models.AppItem;

import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.d_2<RecyclerView.z> {

    public ArrayList<AppItem> categories;
    public Context context;

    public class CategoryViewHolder extends RecyclerView.z {
        public TextView nameText;
        public ImageView thumbnail;

        public CategoryViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.img_thumb);
            nameText = (TextView) v.findViewById(R.id.txt_app_name);
        }
    }

    public CategoryAdapter(Context context, ArrayList<AppItem> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int a() {
        return categories.size();
    }

    @Override
    public RecyclerView.z e(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
        return new CategoryAdapter.CategoryViewHolder(v);
    }


    @Override
    public void d(RecyclerView.z holder, final int position) {
        CategoryViewHolder tholder = (CategoryViewHolder) holder;

        // Title-cases the name, so "MUSIC player" becomes "Music Player". Lowercasing first means
        // no letter after the first in a word keeps its capital.
        String first = categories.get(position).name.toLowerCase();
        String[] strArr = first.split(" ");
        StringBuilder builder = new StringBuilder();
        for (int k = 0; k < strArr.length; k++) {
            String s = strArr[k];
            // A separating space is added only before non-empty words after the first.
            if (k > 0 && s.length() > 0) {
                builder.append(" ");
            }
            String cap = s.substring(0, 1).toUpperCase() + s.substring(1);
            builder.append(cap);
        }

        tholder.nameText.setText(builder.toString());

        ((g_2) b_2.d(context).k(categories.get(position).imageUrl).i(R.mipmap.ic_launcher)).v(tholder.thumbnail);

        // Each bind attaches a new click listener that carries this position.
        tholder.a.setOnClickListener(new CategoryItemClick(this,position));
    }
}
