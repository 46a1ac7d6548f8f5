package com.zenvivel.weather.theme.def.ui;

import com.zenvivel.weather.api.AppUtil;

import java.io.File;

import rx.functions.Action1;

/**
 * Installs a checked apk; one that failed the check is deleted and the latest is downloaded.
 */
class ApkCheckAction implements Action1<Boolean> {
    final MainActivity activity;
    final File file;

    ApkCheckAction(MainActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void call(Boolean valid) {
        if (valid) {
            AppUtil.installApk(activity, file.getAbsolutePath());
        } else {
            file.delete();
            activity.downloadLatestApk();
        }
    }
}
