/*
 * Error callback for the keyword search: hands the failure on to the activity's onSearchError.
 */
package com.zenvivel.weather.theme.def.location_search;

import rx.functions.Action1;

class SearchErrorSubscriber implements Action1<Throwable> {
    final SettingLocationSearchActivity activity;

    SearchErrorSubscriber(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.onSearchError(throwable);
    }
}
