package com.zenvivel.weather.theme.def;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The id of the last apk download and the SHA-1 its file must have, kept across restarts.
 */
public class DownloadInfo {
    private final SharedPreferences preferences;

    public DownloadInfo(Context context) {
        preferences = context.getSharedPreferences("download_info", Context.MODE_PRIVATE);
    }

    public long getDownloadId() {
        return preferences.getLong("id", -1);
    }

    public String getDownloadFileSha1() {
        return preferences.getString("sha1", "");
    }

    public void setDownloadInfo(long id, String sha1) {
        preferences.edit().putLong("id", id).putString("sha1", sha1).apply();
    }
}
