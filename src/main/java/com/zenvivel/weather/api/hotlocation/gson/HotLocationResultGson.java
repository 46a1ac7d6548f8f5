/*
 * Gson target for the hot-city answer: a list of entries, each giving the city, province and
 * country names once per language, and the key used to ask for that city's weather. The field
 * names match the JSON keys, so renaming a field stops it being filled.
 */
package com.zenvivel.weather.api.hotlocation.gson;

import java.util.List;

public class HotLocationResultGson {
    private List<HotsListEntity> hots_list;

    public List<HotsListEntity> getHots_list() {
        return hots_list;
    }

    public static class HotsListEntity {
        private List<TextEntity> city;
        private List<TextEntity> province;
        private List<TextEntity> country;
        private String city_key;

        public List<TextEntity> getCity() {
            return city;
        }

        public List<TextEntity> getProvince() {
            return province;
        }

        public List<TextEntity> getCountry() {
            return country;
        }

        public String getCity_key() {
            return city_key;
        }

        public static class TextEntity {
            private String language;
            private String text;

            public String getLanguage() {
                return language;
            }

            public String getText() {
                return text;
            }
        }
    }
}
