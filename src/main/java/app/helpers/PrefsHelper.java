/*
 * Wraps the private appname_prefs SharedPreferences file behind static getters and setters,
 * storing search engines as Gson JSON. Every static method reads the static appContext. One
 * PrefsHelper must therefore be constructed before any of them is called.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.model.BrowserItem;

public class PrefsHelper {

    /**
     * Shared by all static methods and replaced each time a PrefsHelper is constructed.
     */
    public static Context appContext;

    public PrefsHelper(Context context) {
        appContext = context;
    }

    public static boolean getBooleanDefaultTrue(String key) {
        SharedPreferences pref = appContext.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE);
        return pref.getBoolean(key, true);
    }

    public static boolean getBooleanDefaultFalse(String key) {
        SharedPreferences pref = appContext.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public static String getStringPreference(String key) {
        SharedPreferences pref = appContext.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE);
        // Returns the text Priority when the key has no stored value.
        return pref.getString(key, "Priority");
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static BrowserItem getSearchEngine(String key) {
        SharedPreferences pref = appContext.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = pref.getString(key, null);
        // When the key is absent, json is null and Gson returns null rather than a BrowserItem.
        return gson.fromJson(json, BrowserItem.class);
    }

    public static void saveSearchEngine(String key, BrowserItem engine) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(engine);
        editor.putString(key, json);
        editor.apply();
        // commit writes synchronously, after apply has already queued the same change.
        editor.commit();
    }
}
