/*
 * Handles a Volley string response for the market screen. When built for GET_APP, it parses the
 * JSON "data" array into AppItem objects and appends each one to the shared AppConfig.apps list.
 * It then copies the entries from index 4 on into the activity's grid list, and sets up a
 * three-column grid and an auto-scrolling featured pager with a dots indicator. The MarketView
 * given at construction must be a MarketActivity whose recyclerView, viewPager and items are
 * already set.
 */
package app.network;

import androidx.recyclerview.widget.GridLayoutManager;

import app.helpers.AppConfig;
import app.model.AppItem;
import app.ui.MarketGridAdapter;
import app.ui.FeaturedPagerAdapter;
import com.android.volley.Response;

import com.zalvavik.bsongwithnamegermany.R;
import com.zalvavik.bsongwithnamegermany.market.MarketActivity;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketListResponseListener implements Response.Listener {

    public final MarketView marketView;
    public final RequestType responseType;

    public MarketListResponseListener(ProgressHelper progress, MarketView marketView, RequestType responseType) {
        this.marketView = marketView;
        this.responseType = responseType;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        // Throws ClassCastException if the view is any other MarketView implementation.
        MarketActivity activity = (MarketActivity) marketView;
        // A null body, or a listener built for any other request type, does nothing.
        if (result != null && responseType == RequestType.GET_APP) {
            // Cleared before parsing, so a repeated response rebuilds the grid list instead of
            // adding to it.
            activity.items.clear();
            try {
                // Expects a top-level object whose "data" key is an array; every element needs all
                // six keys read below, or getString throws.
                JSONArray data = new JSONObject(result).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject app = data.getJSONObject(i);
                    app.getString("id");
                    String name = app.getString("app_name");
                    String imageUrl = app.getString("app_img");
                    String logoUrl = app.getString("img_logo_url");
                    String link = app.getString("app_link");
                    String description = app.getString("app_desc");
                    AppItem item = new AppItem();
                    item.name = name;
                    item.imageUrl = imageUrl;
                    item.logoUrl = logoUrl;
                    item.link = link;
                    item.description = description;
                    AppConfig.apps.add(item);
                }
                // Entries from the fifth on go to the grid
                for (int i = 4; i < data.length(); i++) {
                    // Example: with 7 entries, indices 4, 5 and 6 reach the grid; with 4 or fewer
                    // entries the grid stays empty.
                    activity.items.add(AppConfig.apps.get(i));
                }
                activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                activity.recyclerView.setAdapter(new MarketGridAdapter(activity, activity.items));
                // The pager advances every 2000 ms, does not wrap past the last page, and pauses
                // while touched.
                activity.viewPager.startAutoScroll();
                activity.viewPager.setInterval(2000L);
                activity.viewPager.setCycle(false);
                activity.viewPager.setStopScrollWhenTouch(true);
                activity.viewPager.setAdapter(new FeaturedPagerAdapter(activity.getSupportFragmentManager()));
                ((DotsIndicator) activity.findViewById(R.id.dots_indicator)).setViewPager(activity.viewPager);
            } catch (JSONException e) {
                // Parsing stops at the failing entry: earlier entries stay appended to
                // AppConfig.apps, activity.items stays empty, and no grid or pager setup runs.
                e.printStackTrace();
            }
        }
    }
}
