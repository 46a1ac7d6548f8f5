/*
 * Contract for saving chosen locations; LocationStore implements it over the preferences.
 */
package com.zenvivel.weather.api.location;

import java.util.List;

public interface ILocationStore {
    List<Location> getLocations();

    boolean isLocationExists(Location location);

    void deleteAllLocation();

    void addLocation(Location location);
}
