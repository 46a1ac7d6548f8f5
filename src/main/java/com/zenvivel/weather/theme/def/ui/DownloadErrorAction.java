/*
 * Error callback for the download-URL lookup started by MainActivity.downloadLatestApk: it shows a
 * download-error toast, clears the activity's downloading flag and refreshes the update button so
 * it can be tapped again.
 */
package com.zenvivel.weather.theme.def.ui;

import android.widget.Toast;

import com.zenvivel.weather.theme.def.location_search.ToastUtil;
import com.zenvivel.weather.theme.sj.R;

import rx.functions.Action1;

class DownloadErrorAction implements Action1<Throwable> {

    final MainActivity activity;

    DownloadErrorAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable e) {
        ToastUtil.toast(activity.getApplicationContext(), activity.getString(R.string.download_error), Toast.LENGTH_SHORT);
        activity.downloading = false;
        activity.refreshUpdateButton();
    }
}
