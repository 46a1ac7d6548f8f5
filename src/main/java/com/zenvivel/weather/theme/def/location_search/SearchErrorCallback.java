/*
 * Runs when the add-location weather request fails: it shows an error toast through ToastUtil and
 * closes the activity's progress dialog.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.widget.Toast;

import com.zenvivel.weather.theme.sj.R;

import rx.functions.Action1;

class SearchErrorCallback implements Action1<Throwable> {
    final SettingLocationSearchActivity activity;
    SearchErrorCallback(final SettingLocationSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void call(Throwable throwable) {
        ToastUtil.toast(activity.getApplicationContext(),
                activity.getString(R.string.add_location_error), Toast.LENGTH_SHORT);
        activity.dismissProgress();
    }
}
