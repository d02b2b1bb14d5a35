/*
 * Turns a string response into the category list of a ListDetilasActivity. The body must be a JSON
 * object whose "data" array holds objects. Each object must carry the five keys read below, and
 * each becomes a CategoryItem with a name and a link. After parsing, the empty view or the list is
 * shown, and a new CategoryAdapter is bound. A JSONException is logged and reported through a
 * JsonErrorToast on the UI thread.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;

import app.adapter.CategoryAdapter;
import app.model.CategoryItem;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryResponseListener implements Response.Listener<String> {
    public final ListDetilasActivity activity;

    public CategoryResponseListener(ListDetilasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.e("RESPONSE", response);

        try {
            // Clearing comes before parsing, so a failure partway through leaves only the entries
            // read so far, and the adapter is not rebuilt.
            activity.items.clear();

            JSONObject jsonObject = new JSONObject(response);

            // A body of {"data":[]} gives zero items and the empty view. A body with no "data"
            // array throws here, after the list was cleared.
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // these keys must be present even though their values are not used
                object.getString("id");
                // getString throws on a missing key, which ends the whole loop, not just this
                // entry.
                String cat_name = object.getString("category_name");
                String cat_link = object.getString("category_link");
                object.getString("main_category_id");
                object.getString("is_active");

                CategoryItem categoryItem = new CategoryItem();
                categoryItem.name = cat_name;
                categoryItem.link = cat_link;

                activity.items.add(categoryItem);
            }

            if (activity.items.size() == 0) {
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
            } else {
                activity.emptyText.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
            }
            // A new adapter replaces the old one on every successful response and is bound to the
            // same items list.
            activity.adapter = new CategoryAdapter(activity, activity.items, activity);
            activity.recyclerView.setAdapter(activity.adapter);

        } catch (JSONException e) {
            Log.e("tagg", "Json parsing error: " + e.getMessage());
            activity.runOnUiThread(new JsonErrorToast(activity, e));
        }
    }
}
