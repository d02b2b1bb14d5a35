/*
 * Handles the market page's Volley string response. It empties the activity's items, parses the
 * "data" array into AppItem objects, and shows them through an AdAdapter on the recycler view.
 * Parse failures are logged and reported by a toast posted to the UI thread through
 * MainpageJsonErrorToastTask, which reads the activity from this listener.
 */
package app.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.zalvavik.bsongwithnamegermany.market.MarketActivity;

import app.adapter.AdAdapter;
import app.model.AppItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainpageResponseListener implements Response.Listener {
    public final MarketActivity activity;

    @Override
    public void onResponse(Object result) {
        // Volley passes the reply as Object; anything but a String throws here, outside the try.
        String response = (String) result;
        Log.e("RESPONSE", response);
        // Cleared before parsing, so a malformed response leaves only the rows read before the
        // error. The adapter already set is told, as no new one is set for an empty reply.
        this.activity.items.clear();
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }

        try {
            JSONObject jObj = new JSONObject(response);
            // A missing or non-array "data" key throws JSONException before any row is added.
            JSONArray jsonArray = jObj.getJSONArray("data");
            int i = 0;
            while (true) {
                if (i >= jsonArray.length()) {
                    break;
                }
                JSONObject row = jsonArray.getJSONObject(i);
                // The id is read only so that a row without it throws; such a row stops parsing
                // there, and the rows before it stay listed.
                row.getString("id");
                String name = row.getString("app_name");
                String img = row.getString("app_img");
                String logoUrl = row.getString("img_logo_url");
                String link = row.getString("app_link");
                String desc = row.getString("app_desc");
                AppItem item = new AppItem();
                item.name = name;
                item.imageUrl = img;
                item.logoUrl = logoUrl;
                item.link = link;
                item.description = desc;
                activity.items.add(item);
                // A new adapter is set after every row, so for three rows three adapters are made
                // and the last one holds all three items.
                activity.adapter = new AdAdapter(activity, activity.items);
                activity.recyclerView.setAdapter(activity.adapter);
                i = i + 1;
            }
        } catch (JSONException e) {
            Log.e("tagg", "Json parsing error: " + e.getMessage());
            this.activity.runOnUiThread(new MainpageJsonErrorToastTask(this, e));
        }
    }

    public MainpageResponseListener(MarketActivity mainpage) {
        this.activity = mainpage;
    }
}
