package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.Location;

import de.greenrobot.event.EventBus;
import rx.functions.Action1;

/**
 * The picked location's weather came: the location goes to the main screen, and this screen closes.
 */
class WeatherSubscriber implements Action1<String> {
    final SettingLocationSearchActivity activity;
    final Location location;

    WeatherSubscriber(SettingLocationSearchActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void call(String weather) {
        activity.dismissProgress();
        EventBus.getDefault().post(new LocationSelectedEvent(location));
        activity.finish();
    }
}
