/*
 * Builds a language_country tag from the configured locale; an empty country leaves a trailing
 * underscore, e.g. "en_".
 */
package com.zenvivel.weather.theme.def;

import android.content.Context;

import java.util.Locale;

public class LocaleUtils {

    /**
     * "language_country" of the current locale, e.g. zh_CN.
     */
    public static String getLanguageCountry(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
