package com.zenvivel.weather.theme.def.location_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenvivel.weather.App;
import com.zenvivel.weather.AppTestBase;
import com.zenvivel.weather.api.location.ILocationStore;
import com.zenvivel.weather.api.location.Location;
import com.zenvivel.weather.theme.def.ui.MainActivity;
import com.zenvivel.weather.theme.sj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingLocationSearchActivityTest extends AppTestBase {

    private SettingLocationSearchActivity startWithGrid() throws Exception {
        SettingLocationSearchActivity settings = start(SettingLocationSearchActivity.class);
        waitFor(() -> settings.adapter.getCount() > 0);
        return settings;
    }

    private static String cell(SettingLocationSearchActivity settings, int position) {
        return ((TextView) settings.adapter.getView(position, null, settings.cityGrid)).getText().toString();
    }

    private static LocationResultDialog search(SettingLocationSearchActivity settings, String keyword) throws Exception {
        settings.cityInput.setText(keyword);
        settings.cityInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("dialog") != null
                || !ShadowDialog.getLatestDialog().isShowing());
        return (LocationResultDialog) settings.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void gridShowsTheCountrysHotCitiesInEnglish() throws Exception {
        SettingLocationSearchActivity settings = startWithGrid();
        assertEquals(3, settings.adapter.getCount());
        assertEquals("New York", cell(settings, 0));
        assertEquals(View.VISIBLE, settings.cityGrid.getVisibility());
        assertEquals(View.INVISIBLE, settings.progressBar.getVisibility());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void gridShowsChineseNamesUnderZhCN() throws Exception {
        assertEquals("北京", cell(startWithGrid(), 0));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void failedLoadShowsTheErrorViewWhichLoadsAgain() throws Exception {
        SettingLocationSearchActivity settings = start(SettingLocationSearchActivity.class);
        waitFor(() -> settings.fetchErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, settings.cityGrid.getVisibility());
        settings.fetchErrorView.performClick();
        assertEquals(View.VISIBLE, settings.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, settings.fetchErrorView.getVisibility());
        waitFor(() -> settings.fetchErrorView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchShowsExactMatchesThenAllAfterMore() throws Exception {
        LocationResultDialog dialog = search(start(SettingLocationSearchActivity.class), "York");
        RecyclerView list = dialog.getDialog().findViewById(R.id.location_result_list);
        int cell = dialog.getResources().getDimensionPixelSize(R.dimen.location_result_item_height);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("York,England,United Kingdom", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(2 * cell, list.getLayoutParams().height);
        list.getChildAt(1).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3 * cell, list.getLayoutParams().height);
    }

    @Test
    public void searchWithoutExactMatchSizesTheDialogToAllResults() throws Exception {
        LocationResultDialog dialog = search(start(SettingLocationSearchActivity.class), "Yor");
        RecyclerView list = dialog.getDialog().findViewById(R.id.location_result_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3 * dialog.getResources().getDimensionPixelSize(R.dimen.location_result_item_height),
                list.getLayoutParams().height);
    }

    @Test
    public void searchDialogKeepsItsResultsWhenTheScreenIsRecreated() throws Exception {
        ActivityController<SettingLocationSearchActivity> controller =
                Robolectric.buildActivity(SettingLocationSearchActivity.class).setup();
        search(controller.get(), "York");
        controller.recreate();
        LocationResultDialog dialog = (LocationResultDialog) controller.get().getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView list = dialog.getDialog().findViewById(R.id.location_result_list);
        assertEquals(2, list.getAdapter().getItemCount());
        controller.destroy();
    }

    @Test
    public void searchWithoutResultOrKeywordToasts() throws Exception {
        SettingLocationSearchActivity settings = start(SettingLocationSearchActivity.class);
        search(settings, "Atlantis");
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.no_result)));
        settings.cityInput.setText("");
        settings.cityInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.enter_keyword)));
    }

    @Test
    public void pickingFromTheGridMakesItTheMainScreensCity() throws Exception {
        MainActivity main = start(MainActivity.class);
        SettingLocationSearchActivity settings = startWithGrid();
        settings.cityGrid.performItemClick(null, 0, 0);
        waitFor(settings::isFinishing);
        TextView detail = main.findViewById(R.id.weather_detail);
        waitFor(() -> detail.getText().length() > 0);
        assertEquals("Overcast, 8°/1°", detail.getText().toString());
        MainActivity restarted = start(MainActivity.class);
        assertEquals("New York, United States", ((TextView) restarted.findViewById(R.id.location_text)).getText().toString());
    }

    @Test
    public void pickingFromTheSearchDialogMakesItTheMainScreensCity() throws Exception {
        MainActivity main = start(MainActivity.class);
        SettingLocationSearchActivity settings = start(SettingLocationSearchActivity.class);
        RecyclerView list = search(settings, "约克").getDialog().findViewById(R.id.location_result_list);
        list.getChildAt(0).performClick();
        waitFor(settings::isFinishing);
        assertEquals("约克, 英国", ((TextView) main.findViewById(R.id.location_text)).getText().toString());
        assertEquals("GB-YRK", App.getInstance().getILocationStore().getLocations().get(0).getCityKey());
    }

    @Test
    public void pickingTheSavedCityOnlyToasts() throws Exception {
        App.getInstance().getILocationStore().addLocation(new Location("New York", null, null, null, null, "US-NYC"));
        SettingLocationSearchActivity settings = startWithGrid();
        settings.cityGrid.performItemClick(null, 0, 0);
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.city_already_exists)));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cityWithoutWeatherIsNotAdded() throws Exception {
        SettingLocationSearchActivity settings = start(SettingLocationSearchActivity.class);
        settings.onLocationSelected(new Location("Atlantis", null, null, null, null, "XX-ATL"));
        waitFor(() -> ShadowToast.showedToast(settings.getString(R.string.add_location_error)));
        ILocationStore store = App.getInstance().getILocationStore();
        assertTrue(store.getLocations().isEmpty());
        assertFalse(settings.isFinishing());
    }
}
