/*
 * Saves a list of BrowsingRecord as one Gson JSON string in the private HistoyLinks preferences
 * file and reads it back. Both methods use the same file name and the Stories_Favorite key.
 * Changing either name in one method but not the other makes the saved list unreachable.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.records.BrowsingRecord;

import java.util.ArrayList;
import java.util.List;

public class FavouritesStore {

    public FavouritesStore() {

    }

    public void saveFavourites(Context context, List<BrowsingRecord> favourites) {
	SharedPreferences settings;
	SharedPreferences.Editor editor;

	settings = context.getSharedPreferences("HistoyLinks",
		Context.MODE_PRIVATE);
	editor = settings.edit();

	Gson gson = new Gson();
	String jsonFavorites = gson.toJson(favourites);

	editor.putString("Stories_Favorite", jsonFavorites);

	Log.d("SharedPreference", "size: " + favourites.size() + " " + gson.toJson(favourites));

	// apply updates the in-memory preferences at once and writes to disk in the background, so a
	// getFavourites call straight after already sees the new list.
	editor.apply();
    }

    public ArrayList<BrowsingRecord> getFavourites(Context context) {
	SharedPreferences settings;
	List<BrowsingRecord> favorites;

	settings = context.getSharedPreferences("HistoyLinks",
		Context.MODE_PRIVATE);

	// Returns null when nothing was ever saved, which callers can tell apart from an empty list
	// saved earlier.
	if (settings.contains("Stories_Favorite")) {
	    String jsonFavorites = settings.getString("Stories_Favorite", null);
	    Gson gson = new Gson();
	    favorites = (ArrayList<BrowsingRecord>) gson.fromJson(jsonFavorites,
		    new TypeToken<ArrayList<BrowsingRecord>>() {}.getType());
	} else {
		Log.d("GetFavourites", settings.toString() + " null");
	    return null;
	}

	return (ArrayList<BrowsingRecord>) favorites;
    }


}
