/*
 * Fetches the latest-apk description with the activity's own HTTP client and emits it as a
 * two-element array, index 0 the url and index 1 the SHA-1, then completes.
 */
package com.zenvivel.weather.theme.def.ui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Request;
import com.zenvivel.weather.api.ApiNetManager;
import com.zenvivel.weather.theme.sj.R;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks the download server for the latest apk: gives {url, sha1}.
 */
class DownloadUrlOnSubscribe implements Observable.OnSubscribe<String[]> {
    final MainActivity activity;

    DownloadUrlOnSubscribe(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super String[]> subscriber) {
        try {
            Request request = new Request.Builder().url(activity.getString(R.string.download_url)).build();
            // The static execute takes the activity's client rather than the API manager's.
            String json = ApiNetManager.execute(activity.client, request);
            JsonObject latest = JsonParser.parseString(json).getAsJsonObject();
            // The answer must hold both "url" and "sha1"; LatestVersionAction reads index 1 as the
            // checksum.
            subscriber.onNext(new String[]{latest.get("url").getAsString(), latest.get("sha1").getAsString()});
            subscriber.onCompleted();
        } catch (IOException e) {
            subscriber.onError(e);
        }
    }
}
