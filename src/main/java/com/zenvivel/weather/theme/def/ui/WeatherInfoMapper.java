package com.zenvivel.weather.theme.def.ui;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvivel.weather.api.weather.b.WeatherInfo;

import rx.functions.Func1;

class WeatherInfoMapper implements Func1<JsonObject, WeatherInfo> {
    final MainActivity activity;

    WeatherInfoMapper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WeatherInfo call(JsonObject weather) {
        return new Gson().fromJson(weather, WeatherInfo.class);
    }
}
