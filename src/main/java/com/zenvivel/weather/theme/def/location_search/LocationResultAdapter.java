/*
 * Shows location search results in a RecyclerView in one of two modes. Collapsed, it shows results
 * plus a trailing "more" row, unless results is as long as allResults. Expanded, it shows
 * allResults alone. expand switches to expanded mode, refreshes the list and calls the expand
 * listener. Holders are built with the adapter, so they can reach getLocation and clickListener.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenvivel.weather.api.location.Location;
import com.zenvivel.weather.theme.sj.R;

import java.util.List;

public class LocationResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
private final int viewTypeMore = 1;
private final int viewTypeResult = 0;
private ExpandListener expandListener;
ItemClickListener clickListener;

/**
 * Starts true when results is empty, so the full list shows at once with no "more" row.
 */
private boolean expanded;
/**
 * Compares sizes only; when equal, the "more" row is left out.
 */
private boolean allShown;
private List<? extends Location> results;
private List<? extends Location> allResults;
private Context context;
private LayoutInflater inflater;
public LocationResultAdapter(Context context,List<? extends Location> results,List<? extends Location> allResults){
    this.context = context;
	this.inflater = LayoutInflater.from(context);
    this.results = results;
    this.allResults = allResults;
    expanded = this.results.size() == 0;
    allShown = this.results.size() == this.allResults.size();
}

/**
 * Picks from the list that is on screen; in collapsed mode the "more" row sits at position
 * results.size(), which is not a valid index here.
 */
Location getLocation(int position){
    if(expanded){
        return allResults.get(position);
    }
    return results.get(position);
}
/**
 * Joins the localized name, district, city, province and country with commas, skipping nulls. For
 * example, name "A", city "B" and no country give "A,B," and then "A,B" after the trailing comma
 * is removed. When every part is null, it returns "something wrong".
 */
private String formatName(Location location){
	StringBuilder sb = new StringBuilder();
	if(location.getLocalizedName() != null){
		sb.append(location.getLocalizedName()).append(",");
	}
    if(location.getDistrict() != null){
        sb.append(location.getDistrict()).append(",");
    }
    if(location.getCity() != null){
        sb.append(location.getCity()).append(",");
    }
    if(location.getProvince() != null){
        sb.append(location.getProvince()).append(",");
    }
    if(location.getCountry()!=null){
        sb.append(location.getCountry());
    }else{
        if(sb.length() > 0 && sb.charAt(sb.length() - 1) == ','){
            sb.deleteCharAt(sb.length()-1);
        }
    }
	if(sb.length() == 0){
		return "something wrong";
	}
	return sb.toString();
}
final void expand(){
    expanded = true;
	notifyDataSetChanged();
	// No null check, so setOnExpandListener must run before any expand.
	expandListener.onExpand();
}
@Override
public int getItemCount() {
    // For example, 3 results and 5 in all give 4 rows collapsed (3 plus "more") and 5 rows
    // expanded.
    return expanded ? allResults.size() : (allShown ? results.size() : results.size() + 1);
}
@Override
public int getItemViewType(int position) {
	// In collapsed mode the "more" row is always last, at index results.size().
	return expanded ? viewTypeResult : (position == results.size() ? viewTypeMore:viewTypeResult);
}
@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	// The "more" row has no data to bind.
	if(getItemViewType(position) == viewTypeMore){
        return;
    }
	ResultViewHolder itemHolder = (ResultViewHolder) holder;
    if(expanded){
        itemHolder.nameView.setText(formatName(allResults.get(position)));
    }else{
        itemHolder.nameView.setText(formatName(results.get(position)));
    }
}
@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	return viewType == viewTypeMore ?
			new MoreViewHolder(this,inflater.inflate(R.layout.item_location_result_more,parent,false)) :
			new ResultViewHolder(this,inflater.inflate(R.layout.item_location_result,parent,false));
}

public void setOnExpandListener(ExpandListener listener) {
	this.expandListener = listener;
}

public void setOnItemClickListener(ItemClickListener listener) {
	this.clickListener = listener;
}

}
