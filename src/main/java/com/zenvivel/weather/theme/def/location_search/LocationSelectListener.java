/*
 * Callback that receives the location a user picked, as the result dialog's listener.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.Location;

public interface LocationSelectListener {
    void onLocationSelected(Location location);
}
