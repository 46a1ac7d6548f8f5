package com.zenvivel.weather.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvivel.weather.theme.sj.R;

public class WeatherUtil {
    // Indexed by the icon group that getMapperCode gives.
    private static final int[] ICONS = {R.drawable.weather_sunny, R.drawable.weather_cloudy,
            R.drawable.weather_rain, R.drawable.weather_snow, R.drawable.weather_unknown};

    /**
     * -1 when the code is not a number.
     */
    public static int weatherCodeStr2Int(String code) {
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Icon group of a weather code: 0 clear; 1-2 cloudy, overcast; 3-12, 19, 21-25 rain;
     * 13-17, 26-28 snow; anything else (fog, dust, haze, unknown) the unknown icon.
     */
    public static int getMapperCode(int code) {
        if (code == 0) {
            return 0;
        } else if (code == 1 || code == 2) {
            return 1;
        } else if (code >= 3 && code <= 12 || code == 19 || code >= 21 && code <= 25) {
            return 2;
        } else if (code >= 13 && code <= 17 || code >= 26 && code <= 28) {
            return 3;
        }
        return 4;
    }

    public static Bitmap getWeatherIcon(Context context, int mapperCode) {
        return BitmapFactory.decodeResource(context.getResources(), ICONS[mapperCode]);
    }
}
