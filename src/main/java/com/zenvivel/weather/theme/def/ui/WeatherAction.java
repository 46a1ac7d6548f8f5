/*
 * Success callback for the main screen's weather: turns the loading state off, then shows the
 * received WeatherInfo.
 */
package com.zenvivel.weather.theme.def.ui;

import com.zenvivel.weather.api.weather.b.WeatherInfo;

import rx.functions.Action1;

class WeatherAction implements Action1<WeatherInfo> {
    final MainActivity activity;

    WeatherAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(WeatherInfo weatherInfo) {
        activity.showLoading(false);
        activity.showWeather(weatherInfo);
    }
}
