package com.zenvivel.weather.api.location;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.zenvivel.weather.api.ApiNetManager;
import com.zenvivel.weather.theme.sj.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class LocationApi {
    private final Context context;

    public LocationApi(Context context) {
        this.context = context;
    }

    /**
     * The cities whose name in the given language holds the keyword.
     */
    public Observable<List<Location>> searchByKeyword(final String keyword, final String language) {
        return Observable.fromCallable(new Callable<List<Location>>() {
            @Override
            public List<Location> call() throws IOException {
                HttpUrl url = HttpUrl.parse(context.getString(R.string.api_url)).resolve("search").newBuilder()
                        .addQueryParameter("keyword", keyword).addQueryParameter("language", language).build();
                String json = ApiNetManager.getApiNetManager().execute(new Request.Builder().url(url).build());
                return Arrays.asList(new Gson().fromJson(json, Location[].class));
            }
        });
    }
}
