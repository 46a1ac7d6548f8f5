/*
 * Holds what the dialog's expand step needs, taken when the dialog built its content; onExpand
 * reuses those same layout params and that view.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grows the dialog to one cell for each of all the results.
 */
class ResultExpandListener implements ExpandListener {
    final LocationResultDialog fragment;
    final ViewGroup.LayoutParams params;
    final int cellHeight;
    final Dialog dialog;
    final View view;

    ResultExpandListener(LocationResultDialog fragment, ViewGroup.LayoutParams params, int cellHeight, Dialog dialog, View view) {
        this.fragment = fragment;
        this.params = params;
        this.cellHeight = cellHeight;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onExpand() {
        // Height is the full result count times one cell; e.g. 7 results at 48 px each give 336
        // px.
        params.height = fragment.allResults.size() * cellHeight;
        dialog.setContentView(view, params);
    }
}
