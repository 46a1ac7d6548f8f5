/*
 * Shows the weather for the single stored location and lets the user open, or fetch and install,
 * the companion weather app. onCreate binds the views, registers with EventBus and sets apkFile in
 * the public Downloads directory, then starts the version check and the location refresh. Weather
 * loads through an Rx chain on an IO thread and reaches WeatherAction or WeatherErrorAction on the
 * main thread. The update button either launches the installed app or goes through
 * DownloadUrlOnSubscribe, DownloadUrlAction, startDownload and DownloadManager to
 * DownloadCompleteReceiver, which verifies the file. The package-private fields are shared with
 * these helper classes, and every change to downloading is followed by refreshUpdateButton.
 */
package com.zenvivel.weather.theme.def.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.weather.App;
import com.zenvivel.weather.api.AppUtil;
import com.zenvivel.weather.api.WeatherUtil;
import com.zenvivel.weather.api.WeatherRequestFactory;
import com.zenvivel.weather.api.location.ILocationStore;
import com.zenvivel.weather.api.location.Location;
import com.zenvivel.weather.api.weather.b.WeatherInfo;
import com.zenvivel.weather.theme.def.DownloadInfo;
import com.zenvivel.weather.theme.def.MarketUtil;
import com.zenvivel.weather.theme.def.location_search.LocationSelectedEvent;
import com.zenvivel.weather.theme.def.location_search.SettingLocationSearchActivity;
import com.zenvivel.weather.theme.def.location_search.ToastUtil;
import com.zenvivel.weather.theme.sj.R;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    OkHttpClient client;
    RelativeLayout previewLayout;
    /**
     * Fixed target of the APK download: startDownload writes to it, DownloadCompleteReceiver
     * hashes or deletes it, and openOrUpdateApp checks whether it exists.
     */
    File apkFile;
    /**
     * Holds the id and expected SHA-1 of the current download, so DownloadCompleteReceiver can
     * match the broadcast and verify the file.
     */
    DownloadInfo downloadInfo;
    /**
     * True while a URL lookup or download is in progress; it is set in downloadLatestApk and
     * cleared by the download callbacks.
     */
    boolean downloading;

    /**
     * Registered only in startDownload; receiverRegistered tells onDestroy whether it has to be
     * unregistered.
     */
    private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
    private boolean receiverRegistered;
    private TextView locationText;
    private ImageButton settingButton;
    private ImageView weatherIconView;
    private TextView weatherDetailView;
    private RelativeLayout weatherInfoHolder;
    private ProgressBar progressBar;
    /**
     * The running weather request, kept so a new fetch or onDestroy can cancel it.
     */
    private Subscription subscription;
    private Button updateButton;

    /**
     * Each missing field falls back to the unknown string. The weather code string becomes an int
     * and then a mapper code that selects the icon, and the icon is left unchanged when no bitmap
     * is returned.
     */
    void showWeather(WeatherInfo weatherInfo) {
        String errText = getString(R.string.unknown);
        int tianqi = WeatherUtil.weatherCodeStr2Int(weatherInfo.getWeatherCode(errText));
        int mapperCode = WeatherUtil.getMapperCode(tianqi);
        weatherDetailView.setText(getString(R.string.weather_detail, weatherInfo.getWeatherText(errText), weatherInfo.getHighTemperature(errText), weatherInfo.getLowTemperature(errText)));
        Bitmap bitmap = WeatherUtil.getWeatherIcon(this, mapperCode);
        if (bitmap != null) {
            weatherIconView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    private void checkAndInstall(final File file) {
        // No subscribeOn or observeOn is applied, unlike the other chains here; ApkCheckAction and
        // ApkCheckErrorAction handle the outcome.
        Observable.create(new ApkCheckOnSubscribe(this, file)).subscribe(new ApkCheckAction(this, file), new ApkCheckErrorAction(this, file));
    }

    void startDownload(String apkUrl, String sha1) {
        // Without external storage nothing can be written to apkFile, so the flag is reset and the
        // button refreshed before returning.
        if (!AppUtil.isExternalStorageAvailable()) {
            ToastUtil.toast(this, getString(R.string.no_sdcard), Toast.LENGTH_SHORT);
            downloading = false;
            refreshUpdateButton();
            return;
        }

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setDestinationUri(Uri.fromFile(apkFile));

        long id = downloadManager.enqueue(request);
        // The id and SHA-1 are stored before the receiver is registered, so a completion broadcast
        // can be matched against them.
        downloadInfo.setDownloadInfo(id, sha1);

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiverRegistered = true;
        registerReceiver(downloadReceiver, filter);
    }

    /**
     * Shows exactly one of the progress bar and the weather holder.
     */
    final void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            weatherInfoHolder.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            weatherInfoHolder.setVisibility(View.VISIBLE);
        }
    }

    private void fetchLatestVersion() {
        Observable.create(new LatestVersionOnSubscribe(this)).subscribe(new LatestVersionAction(this));
    }

    private void refreshLocation() {
        ILocationStore locationStore = App.getInstance().getILocationStore();
        List<Location> locations = locationStore.getLocations();
        // With no stored location the loader is hidden and no fetch is made, because fetchWeather
        // reads the first location without checking.
        if (locations == null || locations.size() == 0) {
            locationText.setText(R.string.un_set_location);
            showLoading(false);
        } else {
            Location location = locations.get(0);
            locationText.setText(AppUtil.generateDisplayName(location));
            fetchWeather();
        }
    }

    private void fetchWeather() {
        // Cancels any earlier request, so an old response cannot overwrite the weather of a newly
        // chosen location.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        showLoading(true);
        ILocationStore locationStore = App.getInstance().getILocationStore();
        List<Location> locations = locationStore.getLocations();
        // locationstore 仅允许存放一个location
        Location location = locations.get(0);
        // The request and both maps (raw response, then WeatherInfo) run on an IO thread, and only
        // the final result or error is delivered on the main thread.
        subscription = App.getInstance().getIWeather()
                .rxGetWeather(WeatherRequestFactory.createWeatherRequest(location.getCityKey()), true)
                .map(new WeatherResponseMapper(this))
                .map(new WeatherInfoMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeatherAction(this), new WeatherErrorAction(this));
    }

    private void openOrUpdateApp() {

        // When the matching app is installed it is launched. Otherwise the isGp case opens the
        // store page, while the other case installs from apkFile if it exists or downloads it
        // first.
        if (AppUtil.isGp(this)) {
            // gp apk
            String pkg = "com.zenvivel.weathergp";
            if (AppUtil.isPackageInstall(this, pkg)) {
                Intent intent = AppUtil.getLaunchIntent(this, pkg);
                startActivity(intent);
            } else {
                // jump to market
                MarketUtil.jump2GP(this, pkg);
            }
        } else {
            // non-gp apk
            String pkg = "com.zenvivel.weather";
            if (AppUtil.isPackageInstall(this, pkg)) {
                Intent intent = AppUtil.getLaunchIntent(this, pkg);
                startActivity(intent);
            } else {
                // A file left by an earlier download is checked instead of being downloaded again.
                if (apkFile.exists()) {
                    checkAndInstall(apkFile);
                } else {
                    // download the apk
                    downloadLatestApk();
                }
            }
        }
    }

    final void downloadLatestApk() {
        // The button is disabled before the lookup starts, so further taps cannot start a second
        // lookup.
        downloading = true;
        refreshUpdateButton();
        // The URL lookup runs on an IO thread. DownloadUrlAction gets its URL and SHA-1 on the
        // main thread and calls startDownload, and failures go to DownloadErrorAction.
        Observable.create(new DownloadUrlOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadUrlAction(this), new DownloadErrorAction(this));
    }

    final void refreshUpdateButton() {
        // Uses the same package choice as openOrUpdateApp, so the label matches what a tap will
        // do.
        boolean isInstalled = AppUtil.isGp(this) ? AppUtil.isPackageInstall(this, "com.zenvivel.weathergp") : AppUtil.isPackageInstall(this, "com.zenvivel.weather");
        // Downloading takes priority: the button is disabled whatever the install state. Otherwise
        // it is enabled and reads open when the app is installed and update when it is not.
        if (downloading) {
            updateButton.setEnabled(false);
            updateButton.setText(getString(R.string.downloading));
        } else {
            if (isInstalled) {
                updateButton.setText(getString(R.string.open_weather_app));
                updateButton.setEnabled(true);
            } else {
                updateButton.setEnabled(true);
                updateButton.setText(getString(R.string.update));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == settingButton) {
            Intent intent = new Intent(this, SettingLocationSearchActivity.class);
            startActivity(intent);
        } else if (view == updateButton) {
            openOrUpdateApp();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        locationText = findViewById(R.id.location_text);
        locationText.setOnClickListener(this);
        settingButton = findViewById(R.id.location_setting);
        settingButton.setOnClickListener(this);

        previewLayout = findViewById(R.id.preview);
        weatherIconView = findViewById(R.id.weather_icon);
        weatherDetailView = findViewById(R.id.weather_detail);
        weatherInfoHolder = findViewById(R.id.weather_info_holder);
        progressBar = findViewById(R.id.progress_bar);
        updateButton = findViewById(R.id.update);
        updateButton.setOnClickListener(this);

        // Lets onEventMainThread receive LocationSelectedEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        client = new OkHttpClient();

        downloadInfo = new DownloadInfo(this);
        // apkFile lives in this directory, and mkdirs creates it if needed before DownloadManager
        // writes there.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        apkFile = new File(path, "idt_weather.apk");
        path.mkdirs();

        // Both run after every view, downloadInfo and apkFile are set, because their callbacks use
        // them.
        fetchLatestVersion();
        refreshLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops weather callbacks from touching this destroyed activity's views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (receiverRegistered) {
            // Cleared before unregistering, so a repeated call cannot unregister twice.
            receiverRegistered = false;
            unregisterReceiver(downloadReceiver);
        }
    }

    public void onEventMainThread(LocationSelectedEvent event) {
        ILocationStore locationStore = App.getInstance().getILocationStore();
        Location location = event.getLocation();
        // A location already in the store is ignored. A new one replaces all stored locations,
        // which keeps the single-location rule that fetchWeather relies on, and then the weather
        // is reloaded.
        if (!locationStore.isLocationExists(location)) {
            locationStore.deleteAllLocation();
            locationStore.addLocation(location);
            locationText.setText(AppUtil.generateDisplayName(event.getLocation()));

            fetchWeather();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so an app installed in the meantime, for example
        // through the installer started by DownloadCompleteReceiver, shows the open label.
        refreshUpdateButton();
    }
}
