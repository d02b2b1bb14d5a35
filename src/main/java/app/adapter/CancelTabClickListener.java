/*
 * Closes one opened tab. It removes the name found at the captured position in the adapter's
 * tabNames from WebViewActivity's static openedTabs, refreshes the count label from the new size
 * and dismisses the tabs dialog if it is showing.
 */
package app.adapter;

import android.view.View;

import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;

public class CancelTabClickListener implements View.OnClickListener {

	public final OpenedTabsAdapter adapter;

	public final int position;

	public CancelTabClickListener(OpenedTabsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		WebViewActivity.openedTabs.remove(adapter.tabNames.get(position));
		WebViewActivity.openedTabsTv.setText(""+WebViewActivity.openedTabs.size());

		if (WebViewActivity.openedTabsDialog != null && WebViewActivity.openedTabsDialog.isShowing()) {
			WebViewActivity.openedTabsDialog.dismiss();
		}
	}
}
