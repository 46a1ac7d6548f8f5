/*
 * Success callback for the hot-city stream: passes the parsed result unchanged to the activity's
 * showHotLocations.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.hotlocation.gson.HotLocationResultGson;

import rx.functions.Action1;

class HotLocationSubscriber implements Action1<HotLocationResultGson> {
    final SettingLocationSearchActivity activity;

    HotLocationSubscriber(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(HotLocationResultGson result) {
        activity.showHotLocations(result);
    }
}
