package com.zenvivel.weather.theme.def.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.zenvivel.weather.App;
import com.zenvivel.weather.AppTestBase;
import com.zenvivel.weather.HashUtil;
import com.zenvivel.weather.theme.def.DownloadInfo;
import com.zenvivel.weather.theme.sj.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpdateButtonTest extends AppTestBase {

    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static byte[] servedApk() throws Exception {
        Request request = new Request.Builder().url("http://localhost:18080/idt_weather.apk").build();
        return new OkHttpClient().newCall(request).execute().body().bytes();
    }

    private static File apkFile() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        return new File(downloads, "idt_weather.apk");
    }

    /** An apk left by an earlier download, with the SHA-1 then recorded. */
    private static void downloadedEarlier(byte[] apk, String recordedSha1) throws Exception {
        Files.write(apkFile().toPath(), apk);
        new DownloadInfo(App.getInstance()).setDownloadInfo(7, recordedSha1);
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static void installWeatherApp() {
        ComponentName launcher = new ComponentName("com.zenvivel.weather", "com.zenvivel.weather.Main");
        shadowOf(App.getInstance().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(App.getInstance().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private static void assertInstallerStarted(MainActivity main) {
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(main.apkFile), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    private static void assertButton(MainActivity main, int label, boolean enabled) {
        Button update = main.findViewById(R.id.update);
        assertEquals(main.getString(label), update.getText().toString());
        assertEquals(enabled, update.isEnabled());
    }

    /** Taps the button and does the host's part of the download: writes the bytes and tells it is complete. */
    private static void download(MainActivity main, byte[] bytes) throws Exception {
        main.findViewById(R.id.update).performClick();
        assertButton(main, R.string.downloading, false);
        waitFor(() -> downloads().getRequestCount() == 1);
        long id = main.downloadInfo.getDownloadId();
        assertEquals(Uri.fromFile(main.apkFile), shadowOf(downloads().getRequest(id)).getDestination());
        Files.write(main.apkFile.toPath(), bytes);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> !main.downloading);
        assertButton(main, R.string.update, true);
    }

    @Test
    public void labelFollowsInstallAndDownload() {
        MainActivity main = start(MainActivity.class);
        assertButton(main, R.string.update, true);
        main.findViewById(R.id.update).performClick();
        assertButton(main, R.string.downloading, false);
        installWeatherApp();
        assertButton(start(MainActivity.class), R.string.open_weather_app, true);
    }

    @Test
    public void installedWeatherAppIsLaunched() {
        installWeatherApp();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.update).performClick();
        assertEquals("com.zenvivel.weather.Main", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googlePlayBuildOpensTheStorePage() {
        App.getInstance().getPackageManager().setInstallerPackageName(App.getInstance().getPackageName(), "com.android.vending");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.update).performClick();
        assertEquals("market://details?id=com.zenvivel.weathergp", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadsChecksAndInstallsTheLatestApk() throws Exception {
        MainActivity main = start(MainActivity.class);
        download(main, servedApk());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.download_success)));
        assertInstallerStarted(main);
    }

    @Test
    public void failedDownloadsToastAndBringTheButtonBack() throws Exception {
        MainActivity main = start(MainActivity.class);
        download(main, "corrupt".getBytes());
        assertFalse(main.apkFile.exists());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.download_error)));

        ShadowToast.reset();
        main.downloading = true;
        new DownloadUrlAction(main).call(new String[]{"ftp://localhost/idt_weather.apk", "0"});
        assertTrue(ShadowToast.showedToast(main.getString(R.string.download_error)));
        assertButton(main, R.string.update, true);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        main.findViewById(R.id.update).performClick();
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.no_sdcard)));
        assertButton(main, R.string.update, true);
    }

    @Test
    public void apkDownloadedEarlierIsCheckedBeforeInstall() throws Exception {
        byte[] apk = servedApk();
        String latest = HashUtil.getSHA1(new ByteArrayInputStream(apk));
        downloadedEarlier(apk, latest);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.update).performClick();
        assertInstallerStarted(main);

        Files.write(main.apkFile.toPath(), "corrupt".getBytes());
        main.findViewById(R.id.update).performClick();
        assertFalse(main.apkFile.exists());
        assertButton(main, R.string.downloading, false);
    }

    @Test
    public void apkOlderThanTheLatestIsDroppedOnStart() throws Exception {
        downloadedEarlier(servedApk(), "0000000000000000000000000000000000000000");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> !main.apkFile.exists());
        main.findViewById(R.id.update).performClick();
        assertButton(main, R.string.downloading, false);
        waitFor(() -> downloads().getRequestCount() == 1);
    }
}
