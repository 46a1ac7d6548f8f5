package com.zenvivel.weather.api;

import android.net.Uri;

import com.zenvivel.weather.theme.sj.R;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts only the host of the app's API address. The manager's context is read on each call,
 * as the manager sets it after creating this verifier.
 */
class ApiHostnameVerifier implements HostnameVerifier {
    private final ApiNetManager manager;

    ApiHostnameVerifier(ApiNetManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return Uri.parse(manager.context.getString(R.string.api_url)).getHost().equalsIgnoreCase(hostname);
    }
}
