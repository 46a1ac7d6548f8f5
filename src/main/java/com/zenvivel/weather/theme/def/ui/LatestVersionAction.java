package com.zenvivel.weather.theme.def.ui;

import rx.functions.Action1;

/**
 * Drops an apk downloaded earlier that is not the latest, so the next tap downloads the latest.
 */
class LatestVersionAction implements Action1<String[]> {
    final MainActivity activity;

    LatestVersionAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String[] latest) {
        if (activity.apkFile.exists() && !latest[1].equalsIgnoreCase(activity.downloadInfo.getDownloadFileSha1())) {
            activity.apkFile.delete();
        }
    }
}
