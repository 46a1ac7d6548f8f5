/*
 * Success callback for the download-URL lookup, given an array of APK URL and expected SHA-1 that
 * it either passes to MainActivity.startDownload or reports as an error, resetting the downloading
 * state.
 */
package com.zenvivel.weather.theme.def.ui;

import android.widget.Toast;

import com.zenvivel.weather.theme.def.location_search.ToastUtil;
import com.zenvivel.weather.theme.sj.R;

import rx.functions.Action1;

class DownloadUrlAction implements Action1<String[]> {

    final MainActivity activity;

    DownloadUrlAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String[] ret) {
        System.out.println(ret[0]);
        // Any first element not beginning with http, such as an empty string, counts as a failed
        // lookup.
        if (!ret[0].startsWith("http")) {
            ToastUtil.toast(activity, activity.getString(R.string.download_error), Toast.LENGTH_LONG);
            activity.downloading = false;
            activity.refreshUpdateButton();
        } else {
            activity.startDownload(ret[0], ret[1]);
        }
    }
}
