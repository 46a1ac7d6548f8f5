/*
 * Used as an Rx Func1: besides saving both lists on the activity, it returns its input unchanged,
 * so later steps still see every result.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.Location;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Keeps the results named exactly as the keyword in keywordResults, and all of them in allResults.
 */
class KeywordMapper implements Func1<List<Location>, List<Location>> {
    final SettingLocationSearchActivity activity;
    final String keyword;

    KeywordMapper(SettingLocationSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public List<Location> call(List<Location> locations) {
        List<Location> matches = new ArrayList<>();
        for (Location location : locations) {
            // Exact name match ignoring case: the keyword "paris" keeps "Paris" but not "Paris,
            // Texas" or a null name.
            if (keyword.equalsIgnoreCase(location.getLocalizedName())) {
                matches.add(location);
            }
        }
        activity.keywordResults = matches;
        activity.allResults = locations;
        return locations;
    }
}
