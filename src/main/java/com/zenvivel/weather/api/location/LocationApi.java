/*
 * Searches cities on the API's "search" endpoint and turns the JSON array it returns into Location
 * objects. Nothing is sent until the Observable is subscribed, and both network and parse failures
 * reach the subscriber's error path.
 */
package com.zenvivel.weather.api.location;

import com.google.gson.Gson;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.zenvivel.weather.api.ApiNetManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class LocationApi {

    /**
     * The cities whose name in the given language holds the keyword.
     */
    public Observable<List<Location>> searchByKeyword(final String keyword, final String language) {
        return Observable.fromCallable(new Callable<List<Location>>() {
            @Override
            public List<Location> call() throws IOException {
                HttpUrl url = ApiNetManager.getApiNetManager().apiUrl("search")
                        .addQueryParameter("keyword", keyword).addQueryParameter("language", language).build();
                String json = ApiNetManager.getApiNetManager().execute(new Request.Builder().url(url).build());
                // Gson fills Location fields by name; Arrays.asList gives a fixed-size list, so
                // callers cannot add or remove entries.
                return Arrays.asList(new Gson().fromJson(json, Location[].class));
            }
        });
    }
}
