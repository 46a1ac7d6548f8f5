package com.zenvivel.weather.theme.def.location_search;

import android.view.View;

/**
 * The trailing "more" row: a tap expands the adapter to all results.
 */
class MoreViewHolder extends LocationViewHolder {

    MoreViewHolder(LocationResultAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    public void onClick(View v) {
        adapter.expand();
    }
}
