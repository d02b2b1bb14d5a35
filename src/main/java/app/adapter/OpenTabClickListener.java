package app.adapter;

import android.view.View;

import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;

/**
 * Opens the tab at the bind-time position in WebViewActivity.openedTabs, then closes the tabs
 * dialog.
 */
public class OpenTabClickListener implements View.OnClickListener {

	public final OpenedTabsAdapter adapter;

	public final int position;

	public OpenTabClickListener(OpenedTabsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Ignores taps while no listener is set. The adapter's context must be the
		// WebViewActivity or the cast throws.
		if (adapter.listener != null) {
			((WebViewActivity) adapter.context).
					openPage(WebViewActivity.openedTabs.get(position));

			if (WebViewActivity.openedTabsDialog != null && WebViewActivity.openedTabsDialog.isShowing()) {
				WebViewActivity.openedTabsDialog.dismiss();
			}
		}
	}
}
