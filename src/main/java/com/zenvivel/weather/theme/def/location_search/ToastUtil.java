/*
 * Shows a toast; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
