/*
 * Volley error callback for market requests; it keeps the MarketView it was built with, and a
 * failed request changes no screen state.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MarketErrorListener implements Response.ErrorListener {

    public final MarketView marketView;

    public MarketErrorListener(ProgressHelper progress, MarketView marketView) {
        this.marketView = marketView;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Errors are not shown to the user
        volleyError.getMessage();
    }
}
