package com.zenvivel.weather.api;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.zenvivel.weather.App;
import com.zenvivel.weather.theme.sj.R;

public class WeatherRequestFactory {

    public static Request createWeatherRequest(String cityKey) {
        HttpUrl url = HttpUrl.parse(App.getInstance().getString(R.string.api_url)).resolve("weather")
                .newBuilder().addQueryParameter("key", cityKey).build();
        return new Request.Builder().url(url).build();
    }
}
