/*
 * Callback for showing every result; ResultExpandListener grows the dialog.
 */
package com.zenvivel.weather.theme.def.location_search;

public interface ExpandListener {
    void onExpand();
}
