/*
 * Row tap in the result dialog: hands the location to the dialog's listener first, then closes the
 * dialog.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.Location;

class ResultClickListener implements ItemClickListener {
    final LocationResultDialog dialog;

    ResultClickListener(LocationResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(Location location) {
        dialog.listener.onLocationSelected(location);
        dialog.dismiss();
    }
}
