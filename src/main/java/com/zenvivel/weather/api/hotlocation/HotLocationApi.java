/*
 * Fetches the raw JSON list of popular cities for a country from the API's "hot" endpoint. The
 * request is sent only when the returned Observable is subscribed, on whatever scheduler the
 * caller chooses, and an IOException from the call reaches the subscriber as an error.
 */
package com.zenvivel.weather.api.hotlocation;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.zenvivel.weather.api.ApiNetManager;

import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

public class HotLocationApi {

    /**
     * The JSON of up to count hot cities of the country, as HotLocationResultGson reads it.
     */
    public Observable<String> getHotLocation(final int count, final String country) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                HttpUrl url = ApiNetManager.getApiNetManager().apiUrl("hot")
                        .addQueryParameter("count", String.valueOf(count)).addQueryParameter("country", country).build();
                return ApiNetManager.getApiNetManager().execute(new Request.Builder().url(url).build());
            }
        });
    }
}
