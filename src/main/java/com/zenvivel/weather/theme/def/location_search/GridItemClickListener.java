/*
 * Grid tap handler: reads the tapped position from the activity's adapter and passes that entry,
 * cast to Location, to onLocationSelected, so the adapter must hold Location items.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.weather.api.location.Location;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final SettingLocationSearchActivity activity;

    GridItemClickListener(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onLocationSelected((Location) activity.adapter.getItem(position));
    }
}
