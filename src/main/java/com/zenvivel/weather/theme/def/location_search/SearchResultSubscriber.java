/*
 * Success callback for the keyword search: it does not use the list it receives and only tells the
 * activity through onSearchComplete.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.Location;

import java.util.List;

import rx.functions.Action1;

class SearchResultSubscriber implements Action1<List<Location>> {
    final SettingLocationSearchActivity activity;

    SearchResultSubscriber(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<Location> locations) {
        activity.onSearchComplete();
    }
}
