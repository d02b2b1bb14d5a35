package app.ui;

import android.view.View;

import app.adapter.AdClickListener;

/**
 * Opens the link of the market app at the bind-time position. Offline, only a toast is shown.
 */
public class CategoryItemClick implements View.OnClickListener {

    public final CategoryAdapter adapter;

    public final int position;

    public CategoryItemClick(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdClickListener.openLink(adapter.context, adapter.categories.get(position).link);
    }
}
