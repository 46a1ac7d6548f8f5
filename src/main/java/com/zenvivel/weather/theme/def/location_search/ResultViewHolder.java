/*
 * Holds one result row's text view and its adapter; onBindViewHolder fills nameView with the
 * formatted location name.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.weather.theme.sj.R;

class ResultViewHolder extends LocationViewHolder{

    TextView nameView;
    final LocationResultAdapter owner;

    public ResultViewHolder(LocationResultAdapter adapter,View itemView) {
        super(adapter, itemView);
        this.owner = adapter;
        this.nameView = itemView.findViewById(R.id.text);
    }
}
