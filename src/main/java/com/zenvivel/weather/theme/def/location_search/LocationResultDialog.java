/*
 * A dialog fragment that lists location search results through LocationResultAdapter. newInstance
 * stores ArrayList copies of both lists in the arguments, and onCreate reads them back.
 * onCreateDialog builds a dialog with no title around a RecyclerView, sized to the rows shown
 * before expanding, and hooks up click and expand listeners. The host activity must implement
 * LocationSelectListener, because onAttach casts it.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zenvivel.weather.api.location.Location;
import com.zenvivel.weather.theme.sj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * newInstance keeps the lists in the arguments, so a dialog rebuilt after a rotation has them too.
 */
public class LocationResultDialog extends DialogFragment{
	List<Location> results;
	List<Location> allResults;
	/**
	 * The attaching activity; a host that does not implement LocationSelectListener makes onAttach
	 * throw ClassCastException.
	 */
	LocationSelectListener listener;
	public static LocationResultDialog newInstance(List<Location> results,List<Location> allResults){
		LocationResultDialog fragment = new LocationResultDialog();
		Bundle args = new Bundle();
		// ArrayList is Serializable, so the Bundle can hold it; each Location in it must be
		// Serializable as well.
		args.putSerializable("results", new ArrayList<>(results));
		args.putSerializable("allResults", new ArrayList<>(allResults));
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.listener = (LocationSelectListener) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unchecked casts back from the Serializable values stored by newInstance.
		results = (List<Location>) getArguments().getSerializable("results");
		allResults = (List<Location>) getArguments().getSerializable("allResults");
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dlg = new Dialog(getContext());
		// The window feature must be requested before any content is set on the dialog.
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = LayoutInflater.from(getContext())
			.inflate(R.layout.fragment_location_result,null);
		RecyclerView list = view.findViewById(R.id.location_result_list);
		// results becomes the adapter's initial rows, and allResults becomes its expanded list.
		LocationResultAdapter adapter = new LocationResultAdapter(getContext(), results, allResults);
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		list.addItemDecoration(new DividerDecorationBuilder()
			.setColor(getResources().getColor(R.color.location_result_item_seperator)).build());
		list.setLayoutManager(manager);
		list.setAdapter(adapter);
		adapter.setOnItemClickListener(new ResultClickListener(this));
	    int cellHeight = getResources().getDimensionPixelSize(R.dimen.location_result_item_height);
        // One cell for each row the adapter shows, the "more" row included. For example, with 3
        // and 5 locations and a 48px cell, the height is 4 × 48 = 192.
        int collapsedHeight = adapter.getItemCount() * cellHeight;
		// The width comes from a dimension resource, and the height depends on the collapsed rows.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources()
			.getDimensionPixelSize(R.dimen.location_result_content_width), collapsedHeight);
		dlg.setContentView(view, params);
		// The expand listener gets the same params object and cell height used for the collapsed
		// size, plus the dialog and its view.
		adapter.setOnExpandListener(new ResultExpandListener(this, params, cellHeight, dlg, view));
		return dlg;
	}
}
