package com.zenvivel.weather.theme.def.location_search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A tap on the row hands its location to the adapter's click listener.
 */
class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final LocationResultAdapter adapter;

    LocationViewHolder(LocationResultAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(adapter.getLocation(getAdapterPosition()));
    }
}
