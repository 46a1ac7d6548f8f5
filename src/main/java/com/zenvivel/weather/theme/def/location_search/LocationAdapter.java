/*
 * Feeds a grid of popular locations taken from a hot-location result. setLocations swaps in the
 * entry list and the language flag, then refreshes the grid. getView labels each cell with a
 * localized name, and getItem turns an entry into a location through LocationTransformer with the
 * same flag.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivel.weather.api.AppUtil;
import com.zenvivel.weather.api.hotlocation.gson.HotLocationResultGson;
import com.zenvivel.weather.theme.sj.R;

import java.util.ArrayList;
import java.util.List;

class LocationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Whether names and items use English texts; false until setLocations runs.
     */
    private boolean isEnglish;
    private List<HotLocationResultGson.HotsListEntity> hotsList = new ArrayList<>();

    public LocationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Checks the city texts first, then the province texts, then the country texts, and returns
     * the first text whose English-ness matches the flag. For example, with isEnglish true and
     * only non-English city texts, the first English province text wins. If no list has a match,
     * it returns the literal "UN_KNOW".
     */
    private String pickLocalizedText(HotLocationResultGson.HotsListEntity entity,boolean isEnglish){
        for(int i=0;i<entity.getCity().size();i++){
            HotLocationResultGson.HotsListEntity.TextEntity text = entity.getCity().get(i);
            if(isEnglish == AppUtil.isEnglishCode(text.getLanguage())){
                return text.getText();
            }
        }

        for(int i=0;i<entity.getProvince().size();i++){
            HotLocationResultGson.HotsListEntity.TextEntity text = entity.getProvince().get(i);
            if(isEnglish == AppUtil.isEnglishCode(text.getLanguage())){
                return text.getText();
            }
        }

        for(int i=0;i<entity.getCountry().size();i++){
            HotLocationResultGson.HotsListEntity.TextEntity text = entity.getCountry().get(i);
            if(isEnglish == AppUtil.isEnglishCode(text.getLanguage())){
                return text.getText();
            }
        }
        return "UN_KNOW";
    }

    @Override
    public int getCount() {
        return hotsList.size();
    }

    @Override
    public Object getItem(int position) {
        return LocationTransformer.transformFromHotLocation(hotsList.get(position),isEnglish);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; the item layout's root must be a TextView for this
        // cast to work.
        TextView tv = (TextView) (convertView == null
                ? LayoutInflater.from(context).inflate(R.layout.item_location, parent, false)
                : convertView);
        String text = pickLocalizedText(hotsList.get(position),isEnglish);
        tv.setText(text);
        return tv;
    }

    public void setLocations(HotLocationResultGson result,boolean isEnglish){
        hotsList = result.getHots_list();
        this.isEnglish = isEnglish;
        // Both the list and the flag change before the notify, so the redraw uses both together.
        notifyDataSetChanged();
    }

}
