/*
 * Builds a Volley request queue on the application context and records the latest constructor
 * Context in a static field shared by every instance.
 */
package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder
{
    public static Context appContext;
    public static RequestQueueHolder instance;
    public RequestQueue requestQueue;

    public RequestQueueHolder(Context context) {
        appContext = context;

        if (requestQueue == null) {
            // Using the application context keeps the queue from holding on to an Activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }
}
