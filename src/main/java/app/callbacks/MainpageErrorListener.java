/*
 * Volley error listener for the market page request: it only writes the error's message to
 * Volley's debug log under the tag "tagg" and changes no state.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.zalvavik.bsongwithnamegermany.market.MarketActivity;

public class MainpageErrorListener implements Response.ErrorListener {
    public MainpageErrorListener(MarketActivity mainpage) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("tagg", "Error: " + error.getMessage());
    }
}
