package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import c.f.d.b0.a_2;
import c.f.d.i;

import app.records.BrowsingRecord;

import java.util.ArrayList;
import java.util.List;

public class FavouritesStore {

    public FavouritesStore() {

    }

    public void saveFavourites(Context context, List<BrowsingRecord> favourites) {
	SharedPreferences settings;
	SharedPreferences.Editor editor;

	// The file name HistoyLinks and the key Stories_Favorite must stay spelled as they are, or
	// favourites saved earlier will no longer be found.
	settings = context.getSharedPreferences("HistoyLinks",
		Context.MODE_PRIVATE);
	editor = settings.edit();

	i gson = new i();
	String jsonFavorites = gson.f(favourites);

	editor.putString("Stories_Favorite", jsonFavorites);

	Log.d("SharedPreference", "size: " + favourites.size() + " " + gson.f(favourites));

	editor.apply();
    }

    public ArrayList<BrowsingRecord> getFavourites(Context context) {
	SharedPreferences settings;
	List<BrowsingRecord> favorites;

	settings = context.getSharedPreferences("HistoyLinks",
		Context.MODE_PRIVATE);

	// Returns null rather than an empty list when nothing was ever saved, so callers must check
	// for it.
	if (settings.contains("Stories_Favorite")) {
	    String jsonFavorites = settings.getString("Stories_Favorite", null);
	    i gson = new i();
	    favorites = (ArrayList<BrowsingRecord>) gson.b(jsonFavorites,
		    new a_2<ArrayList<BrowsingRecord>>() {}.b);
	} else {
		Log.d("GetFavourites", settings.toString() + " null");
	    return null;
	}

	return (ArrayList<BrowsingRecord>) favorites;
    }


}
