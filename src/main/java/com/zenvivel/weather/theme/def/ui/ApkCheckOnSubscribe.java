/*
 * Runs on subscribe: hashes the downloaded file, emits one boolean, then completes.
 */
package com.zenvivel.weather.theme.def.ui;

import com.zenvivel.weather.HashUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.Subscriber;

/**
 * Gives whether the file's SHA-1 is the one recorded for the download.
 */
class ApkCheckOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final MainActivity activity;
    final File file;

    ApkCheckOnSubscribe(MainActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            String sha1 = HashUtil.getSHA1(new FileInputStream(file));
            // A null hash from an unreadable stream compares as false, so the file counts as
            // invalid; ignoring case lets an uppercase recorded checksum match getSHA1's lowercase
            // hex.
            subscriber.onNext(activity.downloadInfo.getDownloadFileSha1().equalsIgnoreCase(sha1));
            subscriber.onCompleted();
        } catch (FileNotFoundException e) {
            // Only a missing file becomes an error here; any other read failure turns into false
            // above.
            subscriber.onError(e);
        }
    }
}
