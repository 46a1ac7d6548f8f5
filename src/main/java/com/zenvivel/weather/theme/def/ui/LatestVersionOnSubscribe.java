package com.zenvivel.weather.theme.def.ui;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Gives the latest apk's {url, sha1}, asked off the main thread. A failure only ends the stream,
 * as its subscriber has no error handler.
 */
class LatestVersionOnSubscribe implements Observable.OnSubscribe<String[]> {
    final MainActivity activity;

    LatestVersionOnSubscribe(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super String[]> subscriber) {
        Observable.create(new DownloadUrlOnSubscribe(activity))
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.<String[]>empty())
                .unsafeSubscribe(subscriber);
    }
}
