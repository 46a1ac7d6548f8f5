/*
 * Static helpers used across the app: language tests on codes and text, a display name for a
 * Location, package-manager queries about the installer, installed packages and launch intents,
 * and starting an apk install. Each method keeps no state and reads only its arguments or the
 * system services of the given context.
 */
package com.zenvivel.weather.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.zenvivel.weather.api.location.Location;

import java.io.File;
import java.util.Locale;

public class AppUtil {

    /**
     * Lower-casing with Locale.US keeps the test independent of the device locale; e.g. "EN-gb"
     * counts, null does not.
     */
    public static boolean isEnglishCode(String language) {
        return language != null && language.toLowerCase(Locale.US).startsWith("en");
    }

    /**
     * "zh" when the word holds a Chinese character, "en" otherwise.
     */
    public static String judgeLanguageCode(String word) {
        // matches needs the whole string to match, hence the .* on both sides of the CJK range;
        // e.g. "Paris 巴黎" gives zh.
        return word.matches(".*[\\u4e00-\\u9fa5].*") ? "zh" : "en";
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String generateDisplayName(Location location) {
        // With no country the name stands alone, e.g. "Paris"; otherwise it reads "Paris, France".
        return location.getCountry() == null ? location.getLocalizedName()
                : location.getLocalizedName() + ", " + location.getCountry();
    }

    /**
     * True when Google Play installed this app.
     */
    public static boolean isGp(Context context) {
        // The constant is on the left, so a null installer name gives false.
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static boolean isPackageInstall(Context context, String pkg) {
        try {
            // Only the outcome of the lookup matters: the info is discarded, and
            // NameNotFoundException means not installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent getLaunchIntent(Context context, String pkg) {
        return context.getPackageManager().getLaunchIntentForPackage(pkg);
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context, such as the application, start the installer
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
