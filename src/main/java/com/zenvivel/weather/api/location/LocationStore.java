/*
 * Saves the chosen location as one JSON string under a single preferences key, so the list that
 * getLocations gives holds zero or one entry. Each read parses that string afresh, and
 * isLocationExists scans that read; writes use apply, which returns at once and saves in the
 * background.
 */
package com.zenvivel.weather.api.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one location in the preferences, so it survives a restart; adding replaces it.
 */
public class LocationStore implements ILocationStore {
    private static final String KEY = "location";
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public LocationStore(Context context) {
        preferences = context.getSharedPreferences("location_store", Context.MODE_PRIVATE);
    }

    @Override
    public List<Location> getLocations() {
        List<Location> locations = new ArrayList<>();
        // A null default marks the empty store, which then gives an empty list.
        String json = preferences.getString(KEY, null);
        if (json != null) {
            locations.add(gson.fromJson(json, Location.class));
        }
        return locations;
    }

    @Override
    public boolean isLocationExists(Location location) {
        for (Location saved : getLocations()) {
            // Equality is by city key only: two locations with the same key but different names
            // count as the same.
            if (saved.getCityKey().equals(location.getCityKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteAllLocation() {
        preferences.edit().remove(KEY).apply();
    }

    @Override
    public void addLocation(Location location) {
        preferences.edit().putString(KEY, gson.toJson(location)).apply();
    }
}
