/*
 * Fetches weather JSON for a prepared request and keeps the last answer per URL in one map shared
 * by all calls. With useCache and a stored answer, that answer is returned with no network call;
 * otherwise the request is sent and its answer replaces the stored one.
 */
package com.zenvivel.weather.api.weather.service;

import com.squareup.okhttp.Request;
import com.zenvivel.weather.api.ApiNetManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public class WeatherService implements IWeather {
    private final Map<String, String> lastAnswers = new ConcurrentHashMap<>();

    @Override
    public Observable<String> rxGetWeather(final Request request, final boolean useCache) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                String url = request.urlString();
                if (useCache && lastAnswers.containsKey(url)) {
                    return lastAnswers.get(url);
                }
                String answer = ApiNetManager.getApiNetManager().execute(request);
                lastAnswers.put(url, answer);
                return answer;
            }
        });
    }
}
