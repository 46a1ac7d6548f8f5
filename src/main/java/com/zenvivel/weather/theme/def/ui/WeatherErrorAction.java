/*
 * Error callback for MainActivity.fetchWeather's chain: it hides the progress bar, shows the
 * weather holder again and toasts a fetch-error message, running on the main thread where that
 * chain delivers results.
 */
package com.zenvivel.weather.theme.def.ui;

import android.widget.Toast;

import com.zenvivel.weather.theme.def.location_search.ToastUtil;
import com.zenvivel.weather.theme.sj.R;

import rx.functions.Action1;

class WeatherErrorAction implements Action1<Throwable> {

    final MainActivity activity;

    WeatherErrorAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable e) {
        activity.showLoading(false);
        ToastUtil.toast(activity.getApplicationContext(), activity.getString(R.string.fetch_weather_error), Toast.LENGTH_LONG);
    }
}
