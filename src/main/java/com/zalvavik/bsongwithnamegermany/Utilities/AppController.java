/*
 * Keeps a static reference to the running application, set in onCreate, and one Volley queue that
 * every request goes through.
 */
package com.zalvavik.bsongwithnamegermany.Utilities;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application. It holds the one Volley queue the screens send their requests through.
 */
public class AppController extends Application {

    public static AppController instance;
    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate has run, getInstance returns null.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * The queue is made on first use from the application context.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            // The application context keeps the queue from holding on to any activity; the queue
            // stays null until the first request is added.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
