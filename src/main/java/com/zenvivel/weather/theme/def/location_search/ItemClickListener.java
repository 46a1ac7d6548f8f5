/*
 * Callback for a tapped result row, given that row's location.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.Location;

public interface ItemClickListener {
    void onItemClick(Location location);
}
