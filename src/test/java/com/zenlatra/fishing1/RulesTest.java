package com.zenlatra.fishing1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.zenlatra.fishing1.backend.Backend;
import com.zenlatra.fishing1.bean.ConfigBean;
import com.zenlatra.fishing1.utils.OkDownloader;
import com.zenlatra.fishing1.utils.OkHttpUtils;
import com.zenlatra.fishing1.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.spec.SecretKeySpec;

/**
 * The rules the jobs rest on: the HTTP answers, a failed download, the sign and the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static <T> Object answer(String url, OkHttpUtils.ResultCallback<T> callback) {
        Backend.start();
        OkHttpUtils.get(url, callback);
        Host.idleUntil(() -> results[0] != null);
        Object result = results[0];
        results[0] = null;
        return result;
    }

    /**
     * One-element slot: Into's callbacks write it, and answer reads and then clears it.
     */
    private static final Object[] results = new Object[1];

    /**
     * Used as an anonymous subclass at each call, for example new Into<ConfigBean>() { }. That
     * keeps the type argument in the class's generic superclass, where reflection can read it at
     * run time.
     */
    private static class Into<T> extends OkHttpUtils.ResultCallback<T> {
        @Override
        public void onSuccess(T response) {
            results[0] = response;
        }

        @Override
        public void onFailure(Exception e) {
            results[0] = e;
        }
    }

    @Test
    public void answersAreParsedIntoTheCallbacksTypeOrFail() {
        ConfigBean config = (ConfigBean) answer("https://app-host.example/app/api/config.php", new Into<ConfigBean>() { });
        assertEquals(10, config.short_video_gold);
        assertEquals("5000000", config.app_id);
        String page = (String) answer("https://app.example/app/navbar.html", new Into<String>() { });
        assertTrue(page.contains("<"));
        assertTrue(answer("https://app.example/missing.html", new Into<String>() { }) instanceof Exception);
        assertTrue(answer("https://app.example/app/navbar.html", new Into<ConfigBean>() { }) instanceof Exception);
    }

    @Test
    public void aFailedDownloadLeavesNoFile() throws Exception {
        Backend.start();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Completes with null on success and with the exception on failure, so the non-null check
        // passes only if onDownloadFailed ran; get waits at most 10 seconds.
        CompletableFuture<Exception> failed = new CompletableFuture<>();
        OkDownloader.get().download("https://update-host.example/missing.apk", dir.getPath(), "x.apk",
                new OkDownloader.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        failed.complete(null);
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        failed.complete(e);
                    }
                });
        assertTrue(failed.get(10, TimeUnit.SECONDS) != null);
        // No partial x.apk may remain in the cache dir after the failure.
        assertFalse(new File(dir, "x.apk").exists());
    }

    @Test
    public void theSignIsTheAesOfTheTextUnderTheKeyResource() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Decrypts instead of comparing with a fixed string. The check passes only if
        // Cipher.encrypt uses AES/ECB/PKCS5Padding, the UTF-8 bytes of cipher_key as the key and
        // Base64 NO_WRAP output. AES needs that key to be 16, 24 or 32 bytes long.
        String sign = Cipher.encrypt(context, "r1_o1");
        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(
                context.getString(R.string.cipher_key).getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals("r1_o1", new String(aes.doFinal(Base64.decode(sign, Base64.NO_WRAP)), StandardCharsets.UTF_8));
    }

    @Test
    public void preferencesNeedTheContextTheAppGives() {
        PreferencesUtil preferences = PreferencesUtil.getInstance();
        preferences.putBoolean("firstOpen", false);
        assertFalse(preferences.getBoolean("firstOpen", true));
        // With a null context, getBoolean gives false despite the default true, and getString
        // gives "" despite the default "none". Once App.application is set again, the unset openid
        // gives back its default "none".
        preferences.setContext(null);
        assertFalse(preferences.getBoolean("videoIsPlay", true));
        assertEquals("", preferences.getString("openid", "none"));
        preferences.setContext(App.application);
        assertEquals("none", preferences.getString("openid", "none"));
    }
}
