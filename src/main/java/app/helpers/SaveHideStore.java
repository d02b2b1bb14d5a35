package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import c.f.d.b0.a_2;
import c.f.d.i;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the list of category names that DigitalSevaDbHelper hides. Matching there ignores case.
 */
public class SaveHideStore {

    public SaveHideStore() {

    }

    public void saveSaveHideList(Context context, List<String> saveHideList) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences("SaveHideLinks", Context.MODE_PRIVATE);
        editor = settings.edit();

        i gson = new i();
        String jsonFavorites = gson.f(saveHideList);

        editor.putString("Stories_SaveHide", jsonFavorites);

        Log.d("SharedPreference", "size: " + saveHideList.size() + " " + gson.f(saveHideList));

        editor.apply();
    }

    public ArrayList<String> getSaveHideList(Context context) {
        SharedPreferences settings;
        List<String> saveHideList;

        settings = context.getSharedPreferences("SaveHideLinks", Context.MODE_PRIVATE);

        // Returns null rather than an empty list when no list was ever saved. DigitalSevaDbHelper
        // treats that as nothing hidden.
        if (settings.contains("Stories_SaveHide"))
        {
            String jsonFavorites = settings.getString("Stories_SaveHide", null);
            i gson = new i();
            saveHideList = (ArrayList<String>) gson.b(jsonFavorites, new a_2<ArrayList<String>>() {}.b);
        }
        else
        {
            Log.d("GetFavourites", settings.toString() + " null");
            return null;
        }

        return (ArrayList<String>) saveHideList;
    }


}
