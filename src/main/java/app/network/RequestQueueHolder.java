package app.network;

import android.content.Context;

import c.b.b.o;
import c.b.b.v.i;

public class RequestQueueHolder
{
    public static Context appContext;
    public static RequestQueueHolder instance;
    public o requestQueue;

    /**
     * Keeps the given context in a static field. The queue is built from its application context.
     */
    public RequestQueueHolder(Context context) {
        appContext = context;

        if (requestQueue == null) {
            requestQueue = i.n(context.getApplicationContext());
        }
    }
}
