package com.zenlatra.fishing1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.zenlatra.fishing1.backend.Backend;
import com.zenlatra.fishing1.page.MainActivity;
import com.zenlatra.fishing1.page.WebViewActivity;
import com.zenlatra.fishing1.utils.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

/**
 * The host's part for tests and the start: media info, the main looper, the backend stand-in.
 */
public class Host {

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A fresh process each time, as on a device: FileProvider forgets the last test's folders. */
    public static MainActivity startMain() {
        Backend.start();
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** MainActivity's button, then the game screen with its privacy dialog agreed and config loaded. */
    public static WebViewActivity openGame() {
        MainActivity main = startMain();
        main.findViewById(R.id.button).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.confirm).performClick();
        }
        idleUntil(() -> !PreferencesUtil.getInstance().getString("short_play_gold", "").isEmpty());
        return web;
    }

    public static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    /** The page's side of a bridge: the object the activity added under that name. */
    @SuppressWarnings("unchecked")
    public static <T> T bridge(Activity activity, String name) {
        return (T) web(activity).getJavascriptInterface(name);
    }

    public static String lastJs(Activity activity) {
        return web(activity).getLastEvaluatedJavascript();
    }
}
