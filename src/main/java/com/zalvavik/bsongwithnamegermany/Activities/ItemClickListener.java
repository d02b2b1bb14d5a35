/*
 * Handles taps on WebViewActivity's category rows, reading and changing that activity's public
 * fields directly. A tap first collapses the more-links panel if it is open. Then, when online, it
 * starts ListDetilasActivity with the tapped record's category id; otherwise it schedules a
 * CategoryNoInternetDialog for that position.
 */
package com.zalvavik.bsongwithnamegermany.Activities;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.callbacks.CategoryNoInternetDialog;
import app.helpers.RecyclerClickListener;

import com.zalvavik.bsongwithnamegermany.R;

public class ItemClickListener implements RecyclerClickListener.ItemClickCallback {

    public final WebViewActivity webViewActivity;

    public ItemClickListener(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stored one-based: tapping the first row (position 0) sets clickedPosition to 1, while
        // the record lookup below uses the zero-based position.
        webViewActivity.clickedPosition = position + 1;
        Log.e("pos", webViewActivity.clickedPosition + "___" + position);

        if (webViewActivity.moreLinksIcon.getTag().toString().equalsIgnoreCase(webViewActivity.openedTag)) {
            webViewActivity.moreLinksIcon.setImageDrawable(webViewActivity.getResources().getDrawable(R.drawable.closedarr));
            webViewActivity.moreLinksIcon.setTag(webViewActivity.closedTag);
            webViewActivity.moreLinksLayout.setVisibility(View.GONE);
            webViewActivity.slideDown(webViewActivity.moreLinksLayout);
        }

        if (webViewActivity.networkChecker.isConnected()) {
            Intent i = new Intent(webViewActivity, ListDetilasActivity.class);
            i.putExtra("id", webViewActivity.browsingRecords.get(position).categoryId);
            webViewActivity.startActivity(i);
        } else {
            // Deferred 10 ms so the dialog opens after this touch event finishes.
            new Handler().postDelayed(new CategoryNoInternetDialog(this, position), 10);

        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

}
