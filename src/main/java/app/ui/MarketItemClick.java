/*
 * Keeps the adapter and position rather than the app, so the link is read from adapter.apps at tap
 * time. It is then handed to AdClickListener.openLink with the adapter's context.
 */
package app.ui;

import android.view.View;

import app.adapter.AdClickListener;

/**
 * Opens the link of the market app at the bind-time position. Offline, only a toast is shown.
 */
public class MarketItemClick implements View.OnClickListener {

    public final MarketGridAdapter adapter;

    public final int position;

    public MarketItemClick(MarketGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdClickListener.openLink(adapter.context, adapter.apps.get(position).link);
    }
}
