/*
 * Opens the store app on a package's details page through a market: link; NEW_TASK lets a
 * non-activity context start it.
 */
package com.zenvivel.weather.theme.def;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtil {

    /**
     * Opens the package's page in the store.
     */
    public static void jump2GP(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
