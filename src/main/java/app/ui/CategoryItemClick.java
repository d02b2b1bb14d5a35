package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.helpers.AppConfig;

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
        Context ctx = adapter.context;
        if (AppConfig.isNetworkAvailable(ctx)) {
            // A bad link makes the tap do nothing.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.categories.get(position).link));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(ctx, "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
        }
    }
}
