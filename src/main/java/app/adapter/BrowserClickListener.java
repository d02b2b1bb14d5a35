/*
 * Each row gets its own listener, which stores the adapter and position rather than the engine.
 * The item is read from adapter.items, and the listener is checked, at tap time, so a listener set
 * after binding still receives taps.
 */
package app.adapter;

import android.view.View;

/**
 * Hands the engine at the bind-time position to the adapter's listener, which makes it the
 * default. Taps are ignored while no listener is set.
 */
public class BrowserClickListener implements View.OnClickListener {

	public final BrowserAdapter adapter;

	public final int position;

	public BrowserClickListener(BrowserAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onBrowserSelected(adapter.items.get(position));
		}
	}
}
