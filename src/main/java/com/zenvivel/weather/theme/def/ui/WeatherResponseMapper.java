package com.zenvivel.weather.theme.def.ui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import rx.functions.Func1;

/**
 * Parses the weather service's JSON answer.
 */
class WeatherResponseMapper implements Func1<String, JsonObject> {
    final MainActivity activity;

    WeatherResponseMapper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public JsonObject call(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject();
    }
}
