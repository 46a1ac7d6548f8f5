/*
 * Value of a place with no setters, filled by Gson from search answers or built by
 * LocationTransformer from hot cities, and saved as JSON by LocationStore. Serializable lets it be
 * put in an Intent or Bundle. Any field may be null; LocationTransformer leaves district and city
 * null, and LocationStore compares locations by cityKey alone.
 */
package com.zenvivel.weather.api.location;

import java.io.Serializable;

/**
 * A city as the API server names it, in one language.
 */
public class Location implements Serializable {
    private String localizedName;
    private String district;
    private String city;
    private String province;
    private String country;
    private String cityKey;

    public Location(String localizedName, String district, String city, String province, String country, String cityKey) {
        this.localizedName = localizedName;
        this.district = district;
        this.city = city;
        this.province = province;
        this.country = country;
        this.cityKey = cityKey;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getCityKey() {
        return cityKey;
    }
}
