package com.zenlatra.fishing1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenlatra.fishing1.backend.Backend;
import com.zenlatra.fishing1.page.MainActivity;
import com.zenlatra.fishing1.page.WebActivity;
import com.zenlatra.fishing1.page.WebViewActivity;
import com.zenlatra.fishing1.utils.PreferencesUtil;
import com.zenlatra.fishing1.utils.Util;
import com.zenlatra.fishing1.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The game screen's jobs, each driven through its bridges as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @After
    public void resetConfig() {
        Backend.config = null;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static ViewGroup ads(WebViewActivity web) {
        return web.findViewById(R.id.ad_container);
    }

    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    private static WebViewActivity.Js2AndroidInterface js(WebViewActivity web) {
        return Host.bridge(web, "Js2Android");
    }

    @Test
    public void privacyDialogDisagreeFinishesAgreeIsRememberedAndLinksOpen() throws Exception {
        MainActivity main = Host.startMain();
        main.findViewById(R.id.button).performClick();
        WebViewActivity first = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView desc = privacy.findViewById(R.id.desc);
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        links[1].onClick(desc);
        Intent policy = shadowOf(first).getNextStartedActivity();
        assertEquals("https://app-portal.example/app/policy.html", policy.getStringExtra("url"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, policy).setup().get();
        assertEquals("https://app-portal.example/app/policy.html",
                shadowOf((android.webkit.WebView) ((ViewGroup) page.findViewById(android.R.id.content))
                        .getChildAt(0)).getLastLoadedUrl());
        privacy.findViewById(R.id.cancel).performClick();
        assertTrue(first.isFinishing());

        Backend.config = new String(Files.readAllBytes(new File(Backend.DIR, "config.json").toPath()), "UTF-8")
                .replace("\"versionCode\": 2", "\"versionCode\": 1");
        Host.openGame();
        assertFalse(PreferencesUtil.getInstance().getBoolean("firstOpen", true));
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(WebViewActivity.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void developerOptionsFinishAndBackGoesThroughWebHistoryFirst() {
        WebViewActivity web = Host.openGame();
        Host.web(web).setCanGoBack(true);
        web.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, Host.web(web).getGoBackInvocations());
        assertFalse(web.isFinishing());
        Host.web(web).setCanGoBack(false);
        web.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(web.isFinishing());

        Settings.Secure.putInt(web.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        WebViewActivity again = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("请在系统设置里搜索【开发者】，关闭后再进入使用。", ShadowToast.getTextOfLatestToast());
        idleFor(1);
        assertTrue(again.isFinishing());
    }

    @Test
    public void musicPlaysAndStopsAndTheVideoPlaysOnceBeforeTheFeedLoop() throws Exception {
        WebViewActivity web = Host.openGame();
        java.lang.reflect.Field field = WebViewActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(null);
        js(web).js2playMusic();
        assertTrue(player.isPlaying());
        js(web).js2stopMusic();
        assertFalse(player.isPlaying());
        ActivityController<WebViewActivity> again = Robolectric.buildActivity(WebViewActivity.class).setup();
        MediaPlayer replaced = (MediaPlayer) field.get(null);
        js(again.get()).js2playMusic();
        again.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(replaced).getState());

        View layout = web.findViewById(R.id.video_view_layout);
        js(web).playVideo();
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertTrue(PreferencesUtil.getInstance().getBoolean("videoIsPlay"));
        shadowOf((VideoView) web.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, layout.getVisibility());
        idleFor(3);
        assertEquals("javascript:feedAdLoad(true);", Host.lastJs(web));
        assertEquals(1, ads(web).getChildCount());

        js(web).switch_tab("mine");
        assertEquals(0, ads(web).getChildCount());
        js(web).playVideo();
        idleFor(3);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(0, ads(web).getChildCount());
        js(web).switch_tab("fishing");
        idleFor(60);
        assertEquals(1, ads(web).getChildCount());
    }

    @Test
    public void fishingLoadsTheRewardAfterFirstTimeThenSucTimeAndShowsIt() {
        WebViewActivity web = Host.openGame();
        PreferencesUtil.getInstance().putBoolean("videoIsPlay", true);
        js(web).playVideo();
        idleFor(3);
        assertEquals(1, ads(web).getChildCount());
        js(web).fish_down();
        assertEquals(1, js(web).get_status());
        idleFor(5);
        assertEquals(2, js(web).get_status());
        assertEquals(0, ads(web).getChildCount());
        assertEquals("javascript:change_status(2);", Host.lastJs(web));
        assertEquals("欢迎来到钓鱼乐园", shadowOf((NotificationManager) web.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0).extras.getString("android.text"));
        idleFor(60);
        assertEquals(0, ads(web).getChildCount());
        js(web).show_reward();
        assertEquals("javascript:reward_closed(true,\"12.5\");", Host.lastJs(web));

        js(web).fish_up();
        js(web).fish_down();
        idleFor(30);
        // suc_time (60 s of wall clock, which the looper's time does not move) has not passed.
        assertEquals(1, logged("TTAdManagerHolder", "reward load success"));
    }

    @Test
    public void pageLoadedRewardInterstitialAndInsertAdsShowAndClose() {
        WebViewActivity web = Host.openGame();
        js(web).videoAdInit("r1", "u1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:change_status(2);", Host.lastJs(web));
        js(web).videoAdShow();
        assertEquals("javascript:reward_closed(true,\"12.5\");", Host.lastJs(web));
        js(web).interstitialAdInit("i1");
        shadowOf(Looper.getMainLooper()).idle();
        js(web).interstitialAdShow();
        assertEquals("javascript:interstitialAdClosed();", Host.lastJs(web));
        js(web).show_insert();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:insert_closed();", Host.lastJs(web));
        assertEquals(0, js(web).get_status());
    }

    @Test
    public void adLoadErrorsReachThePageAndTheRewardRetriesAfterFailTime() throws Exception {
        Backend.config = new String(Files.readAllBytes(new File(Backend.DIR, "config.json").toPath()), "UTF-8")
                .replace("\"5000000\"", "\"\"").replace("\"versionCode\": 2", "\"versionCode\": 1")
                .replace("\"fail_time\": 30", "\"fail_time\": 0").replace("\"suc_time\": 60", "\"suc_time\": 0");
        WebViewActivity web = Host.openGame();
        PreferencesUtil.getInstance().putBoolean("videoIsPlay", true);
        js(web).playVideo();
        idleFor(3);
        assertEquals("javascript:feedAdLoad(false);", Host.lastJs(web));
        js(web).interstitialAdInit("i1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:insert_closed();", Host.lastJs(web));
        js(web).show_insert();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:insert_failed();", Host.lastJs(web));
        js(web).fish_down();
        idleFor(5);
        assertEquals(1, logged("TTAdManagerHolder", "reward load fail"));
        idleFor(30);
        assertEquals(2, logged("TTAdManagerHolder", "reward load fail"));
        // A second cast and a failed page reward while a check is pending still give one check.
        js(web).fish_down();
        js(web).videoAdInit("r1", "u1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, logged("TTAdManagerHolder", "reward load fail"));
        idleFor(30);
        assertEquals(4, logged("TTAdManagerHolder", "reward load fail"));
    }

    @Test
    public void adCallsBeforeTheConfigArrivesDoNothing() {
        MainActivity main = Host.startMain();
        main.findViewById(R.id.button).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        js(web).show_reward();
        js(web).videoAdInit("r1", "u1");
        js(web).videoAdShow();
        js(web).interstitialAdInit("i1");
        js(web).interstitialAdShow();
        assertEquals(0, logged("TTAdManagerHolder", "load"));
    }

    @Test
    public void toastOpenidPackageNameSquareAndNotifications() {
        WebViewActivity web = Host.openGame();
        js(web).showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        js(web).save_openid("o1");
        assertEquals("o1", PreferencesUtil.getInstance().getString("openid", ""));
        assertEquals("com.zenlatra.fishing1", js(web).getPackageName());
        ((WebViewActivity.Android2JsInterface) Host.bridge(web, "Android2Js")).calculateSquare(3);
        assertEquals("javascript:calculateSquare(3)", Host.lastJs(web));

        assertTrue(js(web).getNotification());
        js(web).setNotification();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(web).getNextStartedActivity().getAction());
        js(web).createPushMessage("标题", "内容");
        assertEquals("new_message", shadowOf((NotificationManager) web.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0).getChannelId());
    }

    @Test
    public void weChatLoginAnswerReachesThePage() {
        WebViewActivity web = Host.openGame();
        js(web).weChatLogin();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c1";
        entry.onResp(resp);
        assertEquals("javascript:wxCode(\"c1\");", Host.lastJs(web));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void sharesReachWeChatAndQq() {
        WebViewActivity web = Host.openGame();
        for (String type : new String[]{"wechat", "wechatFriends", "qq", "qqSpace"}) {
            js(web).weChatShare("标题", "描述", "https://app-host.example/app/fishing1.html", type);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, logged("WebViewActivity", "onComplete"));
    }

    @Test
    public void imageShareDownloadsTheImageThenSharesOrSavesIt() {
        WebViewActivity web = Host.openGame();
        String url = "https://app.example/share.png";
        js(web).weChatImageShare(url, "local");
        Host.idleUntil(() -> "分享海报已保存到系统相册！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(web.getExternalCacheDir(), Util.md5(url)).isFile());
        js(web).weChatImageShare(url, "qq");
        js(web).weChatImageShare(url, "qqSpace");
        js(web).weChatImageShare(url, "wechat");
        Host.idleUntil(() -> logged("WebViewActivity", "onComplete") == 2
                && logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed") == 1);
    }
}
