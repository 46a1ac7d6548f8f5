/*
 * Handles the keyboard search action on the city input. It shows progress, then either warns about
 * empty input or starts a keyword search with a language code taken from the word.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.weather.api.AppUtil;
import com.zenvivel.weather.theme.sj.R;

class SearchEditorActionListener 
		implements TextView.OnEditorActionListener{

		final SettingLocationSearchActivity activity;
		SearchEditorActionListener(final SettingLocationSearchActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Other actions return false, so the editor applies its default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.showProgress(activity.getString(R.string.searching));
				String word = activity.cityInput.getText().toString();
				String appLanguage = AppUtil.judgeLanguageCode(word);
				// Progress was already shown above, so the empty case must dismiss it after the
				// toast; it then falls through and returns false.
				if (TextUtils.isEmpty(word)) {
					Toast.makeText(activity.getApplicationContext(),
								activity.getString(R.string.enter_keyword), Toast.LENGTH_SHORT).show();
					activity.dismissProgress();
				} else {
					activity.searchLocations(word, appLanguage);
					return true;
				}
			}
			return false;
		}
	}
