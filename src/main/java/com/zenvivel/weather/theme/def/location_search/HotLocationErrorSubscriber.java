/*
 * Error callback for the hot-city stream: passes any failure of the stream it is subscribed to on
 * to the activity's showError.
 */
package com.zenvivel.weather.theme.def.location_search;

import rx.functions.Action1;

class HotLocationErrorSubscriber implements Action1<Throwable> {
    final SettingLocationSearchActivity activity;

    HotLocationErrorSubscriber(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.showError(throwable);
    }
}
