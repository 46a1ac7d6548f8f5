/*
 * Builds the GET request for one city's weather: the "weather" API address with the city key as
 * its key parameter.
 */
package com.zenvivel.weather.api;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;

public class WeatherRequestFactory {

    public static Request createWeatherRequest(String cityKey) {
        HttpUrl url = ApiNetManager.getApiNetManager().apiUrl("weather").addQueryParameter("key", cityKey).build();
        return new Request.Builder().url(url).build();
    }
}
