/*
 * Handles the system's download-complete broadcast for the activity's APK download. It matches the
 * finished download against the id saved in the activity's DownloadInfo and compares the file's
 * SHA-1 with the expected one. On a match it installs the file, otherwise it deletes it. Either
 * way it then clears the activity's downloading flag and refreshes the update button.
 */
package com.zenvivel.weather.theme.def.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenvivel.weather.HashUtil;
import com.zenvivel.weather.api.AppUtil;
import com.zenvivel.weather.theme.def.location_search.ToastUtil;
import com.zenvivel.weather.theme.sj.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DownloadCompleteReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The -1 default marks a broadcast without an id, and other downloads finishing in the
            // system are ignored because their id differs from the one stored by startDownload.
            if (downloadId != -1 && activity.downloadInfo.getDownloadId() == downloadId) {
                String sha1 = null;
                try {
                    sha1 = HashUtil.getSHA1(new FileInputStream(activity.apkFile));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If the file could not be opened, sha1 stays null and equalsIgnoreCase returns
                // false, so a missing file takes the delete-and-error path.
                if (activity.downloadInfo.getDownloadFileSha1().equalsIgnoreCase(sha1)) {
                    ToastUtil.toast(context, activity.getString(R.string.download_success), Toast.LENGTH_SHORT);
                    AppUtil.installApk(context, activity.apkFile.getAbsolutePath());
                } else {
                    activity.apkFile.delete();
                    ToastUtil.toast(context, activity.getString(R.string.download_error), Toast.LENGTH_SHORT);
                }
                // Runs after both outcomes, so the button always leaves its disabled downloading
                // state.
                activity.downloading = false;
                activity.refreshUpdateButton();
            }
        }
    }
}
