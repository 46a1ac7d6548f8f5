/*
 * Android creates this Application before any screen; onCreate saves it in a static field and
 * builds the shared objects, which screens reach through getInstance and the getters.
 * ApiNetManager.init gets the context before the location store and services are built.
 */
package com.zenvivel.weather;

import android.app.Application;

import com.zenvivel.weather.api.ApiNetManager;
import com.zenvivel.weather.api.location.LocationApi;
import com.zenvivel.weather.api.location.LocationStore;
import com.zenvivel.weather.api.weather.service.IWeather;
import com.zenvivel.weather.api.weather.service.WeatherService;

/**
 * Creates, once, the network manager and the services that the screens ask for.
 */
public class App extends Application {
    private static App instance;
    private LocationStore locationStore;
    private IWeather weather;
    private LocationApi locationApi;

    /**
     * Null until onCreate has run, so no caller may use it earlier.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiNetManager.init(this);
        locationStore = new LocationStore(this);
        weather = new WeatherService();
        locationApi = new LocationApi();
    }

    public LocationStore getILocationStore() {
        return locationStore;
    }

    public IWeather getIWeather() {
        return weather;
    }

    public LocationApi getLocationApi() {
        return locationApi;
    }
}
