/*
 * Saves a list of names as one Gson JSON string in the private SaveHideLinks preferences file and
 * reads it back. DigitalSevaDbHelper uses the read side to hide category rows by name. Both
 * methods share the Stories_SaveHide key.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SaveHideStore {

    public SaveHideStore() {

    }

    public void saveSaveHideList(Context context, List<String> saveHideList) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences("SaveHideLinks", Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(saveHideList);

        editor.putString("Stories_SaveHide", jsonFavorites);

        Log.d("SharedPreference", "size: " + saveHideList.size() + " " + gson.toJson(saveHideList));

        // Each save replaces the whole stored list; there is no per-name add or remove.
        editor.apply();
    }

    public ArrayList<String> getSaveHideList(Context context) {
        SharedPreferences settings;
        List<String> saveHideList;

        settings = context.getSharedPreferences("SaveHideLinks", Context.MODE_PRIVATE);

        // Returns null when nothing was ever saved, which isSaveHidden treats the same as an empty
        // list.
        if (settings.contains("Stories_SaveHide"))
        {
            String jsonFavorites = settings.getString("Stories_SaveHide", null);
            Gson gson = new Gson();
            saveHideList = (ArrayList<String>) gson.fromJson(jsonFavorites, new TypeToken<ArrayList<String>>() {}.getType());
        }
        else
        {
            Log.d("GetFavourites", settings.toString() + " null");
            return null;
        }

        return (ArrayList<String>) saveHideList;
    }


}
