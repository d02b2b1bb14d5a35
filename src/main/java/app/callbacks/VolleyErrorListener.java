/*
 * Logs a Volley request failure's message through VolleyLog's debug output under the tag "tagg".
 * The constructor ignores its activity argument, so a failure never changes the screen.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;

public class VolleyErrorListener implements Response.ErrorListener {
    public VolleyErrorListener(ListDetilasActivity listDetilasActivity) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("tagg", "Error: " + error.getMessage());
    }
}
