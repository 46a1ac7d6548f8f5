package com.zenvivel.weather.api.weather.service;

import com.squareup.okhttp.Request;

import rx.Observable;

public interface IWeather {
    /**
     * The server's JSON answer to the weather request. With useCache, the last answer for the same
     * request in this run may be given instead.
     */
    Observable<String> rxGetWeather(Request request, boolean useCache);
}
