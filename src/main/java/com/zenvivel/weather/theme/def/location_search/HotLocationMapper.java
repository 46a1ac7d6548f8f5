/*
 * Parses hot-city JSON into HotLocationResultGson with the activity's shared Gson; a malformed
 * answer throws, and Rx passes that to the stream's error callback.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.hotlocation.gson.HotLocationResultGson;

import rx.functions.Func1;

class HotLocationMapper implements Func1<String, HotLocationResultGson> {
    final SettingLocationSearchActivity activity;

    HotLocationMapper(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public HotLocationResultGson call(String json) {
        return activity.gson.fromJson(json, HotLocationResultGson.class);
    }
}
