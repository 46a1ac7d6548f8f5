/*
 * A process-wide singleton that builds OkHttp clients and runs requests against the API server.
 * init must run once with a Context before any getApiNetManager call, and a second init throws.
 * HTTPS clients share one socket factory, built lazily from a certificate in the raw resources
 * under a lock on the manager, and one hostname verifier made in the constructor. apiUrl resolves
 * a path against the base URL string resource, and execute runs a request synchronously, returning
 * the body or throwing IOException on a non-2xx status.
 */
package com.zenvivel.weather.api;

import android.content.Context;

import com.zenvivel.weather.theme.sj.R;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class ApiNetManager {

    /**
     * Set only by init and read by getApiNetManager.
     */
    private static ApiNetManager instance;
    /**
     * Built on the first HTTPS client and reused by later ones; if building fails it stays null,
     * and the next HTTPS client tries again.
     */
    private SSLSocketFactory sslSocketFactory;
	private HostnameVerifier hostnameVerifier;
    Context context;

	private ApiNetManager(Context context) {
        // Made once per manager and set on every HTTPS client.
        hostnameVerifier = new ApiHostnameVerifier(this);
        this.context= context;
    }

    // Builds a socket factory that trusts only the certificate bundled in res/raw.
    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(context.getResources().openRawResource(R.raw.certificate));
            Certificate ca = null;
            // The finally block closes the resource stream whether parsing succeeds or throws.
            try {
                ca = cf.generateCertificate(caInput);
            } catch (CertificateException e) {
                e.printStackTrace();
            } finally {
                caInput.close();
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream sets up an empty keystore, which must happen before any
            // entry can be added.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // makes the context use its default source.
            sslContext.init(null, tmf.getTrustManagers(), null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException
                | KeyManagementException e) {
            // Every failure is only logged, so the method then returns null.
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    public static synchronized ApiNetManager getApiNetManager() {
        if (instance == null) {
            throw new RuntimeException("must call init before this");
        }
        return instance;
    }

    /**
     * Not synchronized, unlike getApiNetManager; a second call throws, so the instance is never
     * replaced once set.
     */
    public static void init(Context context) {
        if (instance != null) {
            throw new RuntimeException("only one ApiNetManager should exists");
        }
        instance = new ApiNetManager(context);
    }

    public OkHttpClient createOkHttpClient(boolean isHttps) {
        // A new client on every call; with isHttps false it keeps OkHttp's default TLS settings
        // and verifier.
        OkHttpClient client = new OkHttpClient();
        if (isHttps) {
            // The lock makes concurrent first HTTPS calls build the factory only once.
            synchronized (this) {
                if (sslSocketFactory == null) {
                    sslSocketFactory = createSslSocketFactory();
                }
            }
            client.setSslSocketFactory(sslSocketFactory);
            client.setHostnameVerifier(hostnameVerifier);
        }
        return client;
	}

    /**
     * The address of the path on the API server, ready for its query parameters.
     */
    public HttpUrl.Builder apiUrl(String path) {
        // resolve follows relative-reference rules, so a path that begins with a slash replaces
        // the base URL's path instead of being appended to it.
        return HttpUrl.parse(context.getString(R.string.api_url)).resolve(path).newBuilder();
    }

    /**
     * Runs the request on an HTTPS client and gives the body; any status but 2xx throws.
     */
    public String execute(Request request) throws IOException {
        return execute(createOkHttpClient(true), request);
    }

    /**
     * Runs the request on the given client and gives the body; any status but 2xx throws.
     */
    public static String execute(OkHttpClient client, Request request) throws IOException {
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            // The caller never sees this response, so its body is closed here to release the
            // connection before throwing.
            response.body().close();
            throw new IOException(request.urlString() + " failed: " + response.code());
        }
        // string() reads the whole body into memory and closes it.
        return response.body().string();
    }
}
