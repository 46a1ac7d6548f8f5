/*
 * Error callback for the apk check: the file that could not be read is deleted, and a fresh
 * download of the latest apk starts.
 */
package com.zenvivel.weather.theme.def.ui;

import java.io.File;

import rx.functions.Action1;

class ApkCheckErrorAction implements Action1<Throwable> {
    final MainActivity activity;
    final File file;

    ApkCheckErrorAction(MainActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void call(Throwable e) {
        file.delete();
        activity.downloadLatestApk();
    }
}
