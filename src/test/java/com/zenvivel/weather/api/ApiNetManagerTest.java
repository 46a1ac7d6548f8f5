package com.zenvivel.weather.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.zenvivel.weather.AppTestBase;

import javax.net.ssl.SSLException;

import org.junit.Test;

public class ApiNetManagerTest extends AppTestBase {

    @Test
    public void apiClientTrustsOnlyTheBundledCertificateForTheApiHost() throws Exception {
        Request request = WeatherRequestFactory.createWeatherRequest("GB-YRK");
        OkHttpClient pinned = ApiNetManager.getApiNetManager().createOkHttpClient(true);
        assertEquals(200, pinned.newCall(request).execute().code());
        assertFalse(pinned.getHostnameVerifier().verify("example.com", null));
        try {
            ApiNetManager.getApiNetManager().createOkHttpClient(false).newCall(request).execute();
            fail("a client with the default trust reached the API server");
        } catch (SSLException expected) {
        }
    }
}
