package com.zenvivel.weather.theme.def.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.weather.App;
import com.zenvivel.weather.AppTestBase;
import com.zenvivel.weather.api.location.Location;
import com.zenvivel.weather.theme.def.location_search.SettingLocationSearchActivity;
import com.zenvivel.weather.theme.sj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    private MainActivity startWithCity(String key) {
        App.getInstance().getILocationStore().addLocation(new Location("York", null, null, "England", "United Kingdom", key));
        return start(MainActivity.class);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSavedCityAndItsWeather() throws Exception {
        MainActivity main = startWithCity("GB-YRK");
        assertEquals("York, United Kingdom", text(main, R.id.location_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_bar).getVisibility());
        waitFor(() -> !text(main, R.id.weather_detail).isEmpty());
        assertEquals("Rain, 9°/4°", text(main, R.id.weather_detail));
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
        Bitmap rainIcon = ((BitmapDrawable) main.findViewById(R.id.weather_icon).getBackground()).getBitmap();
        assertEquals(0xFF1E88E5, rainIcon.getPixel(rainIcon.getWidth() / 2, rainIcon.getHeight() / 2));
    }

    @Test
    public void withoutSavedCityAsksToSetOne() {
        MainActivity main = start(MainActivity.class);
        assertEquals(main.getString(R.string.un_set_location), text(main, R.id.location_text));
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void failedWeatherFetchHidesProgressAndToasts() throws Exception {
        MainActivity main = startWithCity("XX-UNKNOWN");
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.fetch_weather_error)));
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void settingButtonOpensSettingsWhoseUpArrowClosesIt() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.location_setting).performClick();
        assertEquals(SettingLocationSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SettingLocationSearchActivity settings = start(SettingLocationSearchActivity.class);
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertEquals(true, settings.isFinishing());
    }
}
