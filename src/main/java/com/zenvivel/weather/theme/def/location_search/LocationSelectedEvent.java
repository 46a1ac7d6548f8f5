package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.Location;

/**
 * Posted on EventBus once a picked location's weather could be fetched.
 */
public class LocationSelectedEvent {
    private final Location location;

    public LocationSelectedEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
