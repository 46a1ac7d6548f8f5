package com.zenvivel.weather.api.weather.b;

/**
 * The weather of a city; each getter takes the text to give when the server sent no value.
 */
public class WeatherInfo {
    private String code;
    private String text;
    private String high;
    private String low;

    private static String orElse(String value, String missing) {
        return value == null ? missing : value;
    }

    public String getWeatherCode(String missing) {
        return orElse(code, missing);
    }

    public String getWeatherText(String missing) {
        return orElse(text, missing);
    }

    public String getHighTemperature(String missing) {
        return orElse(high, missing);
    }

    public String getLowTemperature(String missing) {
        return orElse(low, missing);
    }
}
