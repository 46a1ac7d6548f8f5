/*
 * Turns a hot-city entry into a Location by taking, from each per-language name list, the first
 * English text, or the first non-English one.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.AppUtil;
import com.zenvivel.weather.api.hotlocation.gson.HotLocationResultGson.HotsListEntity;
import com.zenvivel.weather.api.location.Location;

import java.util.List;

class LocationTransformer {

    /**
     * The hot city as a Location named in English, or in the other language when isEnglish is false.
     */
    static Location transformFromHotLocation(HotsListEntity entity, boolean isEnglish) {
        return new Location(pick(entity.getCity(), isEnglish), null, null, pick(entity.getProvince(), isEnglish),
                pick(entity.getCountry(), isEnglish), entity.getCity_key());
    }

    private static String pick(List<HotsListEntity.TextEntity> texts, boolean isEnglish) {
        // A list with no text of the wanted kind gives null; e.g. with only an "en" city name and
        // isEnglish false, the name is null.
        for (HotsListEntity.TextEntity text : texts) {
            if (isEnglish == AppUtil.isEnglishCode(text.getLanguage())) {
                return text.getText();
            }
        }
        return null;
    }
}
