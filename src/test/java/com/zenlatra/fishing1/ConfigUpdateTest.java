package com.zenlatra.fishing1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zenlatra.fishing1.backend.Backend;
import com.zenlatra.fishing1.page.WebViewActivity;
import com.zenlatra.fishing1.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * J10 config and J11 update dialog, from the app's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUpdateTest {

    @After
    public void resetConfig() {
        Backend.config = null;
    }

    private static String config(String apkUrl, int versionCode) throws Exception {
        return new String(Files.readAllBytes(new File(Backend.DIR, "config.json").toPath()), "UTF-8")
                .replace("https://update-host.example/fishing1-2.apk", apkUrl)
                .replace("\"versionCode\": 2", "\"versionCode\": " + versionCode);
    }

    private static Intent pressDownload(WebViewActivity web, Dialog update, String label) {
        TextView download = update.findViewById(R.id.download);
        download.performClick();
        Host.idleUntil(() -> download.isEnabled() && download.getText().toString().equals(label));
        return shadowOf(web).getNextStartedActivity();
    }

    @Test
    public void configStoresGoldStartsAdsAndOffersTheNewerVersion() throws Exception {
        WebViewActivity web = Host.openGame();
        assertEquals("10", PreferencesUtil.getInstance().getString("short_video_gold", ""));
        assertEquals("20", PreferencesUtil.getInstance().getString("short_play_gold", ""));
        assertTrue(TTAdSdk.isStarted());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        Intent install = pressDownload(web, update, "安装");
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.progress)).getProgress());
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.zenlatra.fishing1.fileprovider", install.getData().getAuthority());
        assertTrue(new File(web.getExternalCacheDir(), "fishing1-2.apk").isFile());
    }

    @Test
    public void anEqualVersionShowsNoUpdateDialog() throws Exception {
        Backend.config = config("https://update-host.example/fishing1-2.apk", 1);
        Host.openGame();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedDownloadReEnablesTheButton() throws Exception {
        Backend.config = config("https://update-host.example/missing.apk", 2);
        WebViewActivity web = Host.openGame();
        assertEquals(null, pressDownload(web, ShadowDialog.getLatestDialog(), "立即升级"));
    }

    @Test
    public void aDownloadedFileInstallsAtOnce() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "fishing1-2.apk");
        Files.write(apk.toPath(), new byte[]{1});
        WebViewActivity web = Host.openGame();
        Dialog update = ShadowDialog.getLatestDialog();
        TextView download = update.findViewById(R.id.download);
        assertEquals("安装", download.getText().toString());
        download.performClick();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(web).getNextStartedActivity().getAction());
    }
}
