/*
 * Keeps one context so callers can ask repeatedly without passing it. Each isConnected call
 * delegates to AppConfig.isNetworkAvailable, so nothing is cached.
 */
package app.helpers;

import android.content.Context;

/**
 * Answers whether the device is online, for the context it was built with.
 */
public class NetworkChecker {

    public Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return AppConfig.isNetworkAvailable(context);
    }
}
