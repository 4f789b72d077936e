/*
 * Hosts one WebView page and bridges its JavaScript to native ads, WeChat and QQ login and
 * sharing, background music, notifications, a one-time intro video and two child activities that
 * return a URL. The page calls Java through the Js2Android object, and Java answers by evaluating
 * named page functions through runJs. On first launch, setup waits behind a privacy dialog.
 * initData then registers the SDKs and requests the remote config, and initAd runs only when that
 * config arrives, so the ad objects stay null until then. A Handler drives timed work, and the
 * shared state field links fishing, reward ads and feed-ad visibility.
 */
package com.zenlatra.fishing1.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zenlatra.fishing1.R;
import com.zenlatra.fishing1.ad.MediationFeed;
import com.zenlatra.fishing1.ad.MediationInterstitial;
import com.zenlatra.fishing1.ad.MediationReward;
import com.zenlatra.fishing1.ad.TTAdManagerHolder;
import com.zenlatra.fishing1.ad.UIUtils;
import com.zenlatra.fishing1.bean.ConfigBean;
import com.zenlatra.fishing1.bean.UpdateBean;
import com.zenlatra.fishing1.event.WeChatLoginEvent;
import com.zenlatra.fishing1.utils.Constants;
import com.zenlatra.fishing1.utils.FileUtil;
import com.zenlatra.fishing1.utils.OkDownloader;
import com.zenlatra.fishing1.utils.OkHttpUtils;
import com.zenlatra.fishing1.utils.PermissionUtils;
import com.zenlatra.fishing1.utils.PreferencesUtil;
import com.zenlatra.fishing1.utils.StatusCompatUtils;
import com.zenlatra.fishing1.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends BaseActivity implements MediationReward.LoadAdListener, MediationInterstitial.InterstitialAdListener {
    private FrameLayout adContainer;
    private WebView webView;

    private VideoView videoView;
    private RelativeLayout videoViewLayout;
    /**
     * Static so the static playMusic and stopMusic can reach it. It is created looping in initData
     * and released and nulled in onDestroy.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Only playMusic sets this, so stopMusic pauses and rewinds only after a start.
     */
    private static boolean isPlaying = false;
    /**
     * Static so the bridge methods reach it. regToWx creates it, and the refresh receiver
     * re-registers the app id on it.
     */
    private static IWXAPI api;
    private BroadcastReceiver wxRefreshReceiver;
    private IUiListener iUiListener;
    private Tencent mTencent;
    private static final String CHANNEL_ID = "new_message";
    private static final String CHANNEL_NAME = "新消息通知";
    /**
     * Handler message code for the periodic feed-ad reload. It is distinct from 0 (poll the reward
     * timer) and 1 (load the reward ad).
     */
    private static final int FEED = 3;
    private ConfigBean configBean;
    private MediationReward mediationReward;
    private MediationInterstitial mediationInterstitial;
    private MediationFeed mediationFeed;
    private PrivacyDialog dialog;
    /**
     * 0 means idle, fish_down sets 1 and a loaded reward ad sets 2. fish_up and an interstitial
     * opened by show_insert closing reset it to 0. While it is 2, feed ads are neither requested
     * nor shown.
     */
    private int state = 0;
    /**
     * Wall-clock time in ms after which a message-0 poll turns into a reward-ad load.
     */
    private long targetTime = 0;
    /**
     * Captured when the reward ad shows and passed to the page when it closes.
     */
    private String ecpm = "";
    private String homeUrl = "https://app-host.example/app/fishing1.html";
    /**
     * Boxed, so it reads null until fish_down or onRewardArrived sets it. That null is printed
     * literally into the reward_closed call.
     */
    private Boolean isRewardValid;
    /**
     * Both launchers are registered in onCreate and unregistered in onDestroy.
     */
    private ActivityResultLauncher<Intent> shortVideo = null;
    private ActivityResultLauncher<Intent> shortPlay = null;
    /**
     * Set by switch_tab: true only while the page reports the "fishing" tab. Feed ads are shown
     * only while it is true.
     */
    private boolean inHome = true;
    /**
     * Lets onResume resume the intro video only while it is mid-play, since onPause always pauses
     * it.
     */
    private boolean videoPlaying = false;

    /**
     * Bound to the looper of the thread that builds the activity, the main thread, so every case
     * may touch views. onDestroy nulls the field, and callers check for null before posting.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Rechecks every 30 s until targetTime passes. For example, with suc_time 120,
                    // targetTime is now+120000 ms, and the load is sent at the first 30-second
                    // check at or after that point, up to 30 s late.
                    if (System.currentTimeMillis() < targetTime) {
                        handler.sendEmptyMessageDelayed(0, 30000);
                    } else {
                        //到点请求奖励广告
                        handler.sendEmptyMessage(1);
                    }
                    break;
                case 1:
                    // Config arrives asynchronously, so a load is skipped until it exists.
                    if (configBean != null) {
                        //请求奖励广告
                        mediationReward.loadAd(WebViewActivity.this, configBean.reward_ad, "", WebViewActivity.this);
                    }
                    break;
                // loadFeedAd posts the next FEED itself, so one message keeps the reload loop
                // alive.
                case FEED:
                    if (mediationFeed != null) {
                        loadFeedAd();
                    }
                    break;
            }
        }
    };


    //请求信息流广告
    private MediationFeed.LoadAdListener feedListener = new MediationFeed.LoadAdListener() {
        @Override
        public void onAdError(int errorCode, String errorMessage) {
            if (inHome && state != 2) {
                runJs("javascript:feedAdLoad(false);");
            }

        }

        @Override
        public void onAdShow(View adView) {
            if (inHome && state != 2) {
                runJs("javascript:feedAdLoad(true);");
                // The ad view is detached from any old parent first, because addView rejects a
                // child that already has one.
                UIUtils.removeFromParent(adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } else {
                mediationFeed.destroy();
                adContainer.removeAllViews();
            }
        }

        @Override
        public void onAdClose() {
            adContainer.removeAllViews();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.BLACK);
        setContentView(R.layout.activity_web_view);
        initView();
        //获取value
        shortVideo = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Both result handlers act only on RESULT_OK and a non-empty "url" extra, which they
            // load into the WebView.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url) && webView != null) {
                    webView.loadUrl(url);
                }
            }
        });
        // Registration happens in onCreate because activity result launchers must be registered
        // before the activity starts.
        shortPlay = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url) && webView != null) {
                    webView.loadUrl(url);
                }
            }
        });
        // The flag defaults to true, so the dialog appears until the user confirms once.
        boolean firstOpen = PreferencesUtil.getInstance().getBoolean(Constants.FIRST_OPEN, true);
        if (firstOpen) {
            dialog = new PrivacyDialog(WebViewActivity.this);
            // Declining closes the activity without initData, so no SDK, ad or page is ever set
            // up.
            dialog.setCancelClick(v -> finish());
            // The flag is saved before initData so later launches skip the dialog.
            dialog.setConfirmClick(v -> {
                PreferencesUtil.getInstance().putBoolean(Constants.FIRST_OPEN, false);
                dialog.dismiss();
                initData();
            });
            dialog.show();
        } else {
            initData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the page's timers; onStop pauses them with timer_switch(false).
        runJs("javascript:timer_switch(true);");
        // Reads the developer-options flag, treating a missing value as 0. When it is 1, a toast
        // asks the user to turn it off and the activity finishes one second later.
        int stateEnabled = Settings.Secure.getInt(WebViewActivity.this.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        if (stateEnabled == 1) {
            Toast.makeText(WebViewActivity.this, "请在系统设置里搜索【开发者】，关闭后再进入使用。", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(WebViewActivity.this::finish, 1000);
        }
        // Resumes only a video that was interrupted mid-play.
        if (videoView != null && videoPlaying) {
            videoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses unconditionally; a video never started is simply left alone.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        runJs("javascript:timer_switch(false);");
    }


    /**
     * Registers the WeChat app id and re-registers it whenever the refresh broadcast arrives. The
     * receiver is kept in a field so onDestroy can unregister it. Below Android 8.0 no receiver is
     * registered and the field stays null.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    api.registerApp(Constants.APP_ID);
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    private void regToQQ() {
        // The FileProvider authority is built from the package name plus ".fileprovider".
        mTencent = Tencent.createInstance(Constants.QQ_APP_ID, this, getPackageName() + ".fileprovider");
        Tencent.setIsPermissionGranted(true);
        // One listener serves every QQ share call and only logs the outcome.
        iUiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.i("WebViewActivity", "onComplete");
            }

            @Override
            public void onError(UiError uiError) {
                Log.i("WebViewActivity", "onError");
            }

            @Override
            public void onCancel() {
                Log.i("WebViewActivity", "onCancel");
            }

            @Override
            public void onWarning(int i) {
                Log.i("WebViewActivity", "onWarning");
            }
        };
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        StatusCompatUtils.setColor(this, Color.TRANSPARENT, 0);
        StatusCompatUtils.setImmersiveStatusBar(this, false);
        webView = findViewById(R.id.webView);
        adContainer = findViewById(R.id.ad_container);
        videoView = findViewById(R.id.video_view);
        videoViewLayout = findViewById(R.id.video_view_layout);
        // Both overloads apply the same rule. work.weixin.qq.com links open in an external app,
        // other URLs off the app host go to openOutside, and only app-host HTTPS URLs stay in the
        // WebView (return false). The String overload serves older WebViews; the request overload
        // serves newer ones.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("https://work.weixin.qq.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                Uri uri = Uri.parse(url);
                if (!isAppHost(uri)) {
                    openOutside(uri);
                    return true;
                }
                return false;
            }

            // Same routing as the String overload, reading the URL from the request.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String urlString = uri.toString();
                if (urlString.startsWith("https://work.weixin.qq.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                    startActivity(intent);
                    return true;
                }
                if (!isAppHost(uri)) {
                    openOutside(uri);
                    return true;
                }
                return false;
            }

        });
        webView.setWebChromeClient(new WebChromeClient());
        // The page sees these objects as window.Js2Android and window.Android2Js.
        webView.addJavascriptInterface(new Js2AndroidInterface(this), "Js2Android");
        webView.addJavascriptInterface(new Android2JsInterface(this, webView), "Android2Js");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets the page start audio or video without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        WebView.setWebContentsDebuggingEnabled(true);
    }

    private boolean isAppHost(Uri uri) {
        String homeHost = Uri.parse(homeUrl).getHost();
        return uri != null && "https".equalsIgnoreCase(uri.getScheme())
                && homeHost != null && homeHost.equalsIgnoreCase(uri.getHost());
    }

    /**
     * A URL with no handling app is logged and dropped instead of crashing the activity.
     */
    private void openOutside(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Log.i("WebViewActivity", "no activity for " + uri);
        }
    }

    private void initData() {
        // Order matters. The SDKs are registered before the page can ask to log in or share, and
        // getConfig starts before the page loads. Its answer still arrives later, so bridge calls
        // check configBean and the ad objects for null.
        regToWx();
        regToQQ();
        EdgeToEdge.enable(this);
        // Walks the WebView history first and leaves the activity only when there is none.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        // Prepared here but silent until the page calls js2playMusic.
        mediaPlayer = MediaPlayer.create(WebViewActivity.this, R.raw.music);
        mediaPlayer.setLooping(true); //循环播放
        // Needed so weChatLogin receives the login code; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (!PermissionUtils.isNotificationChannelEnabled(this, CHANNEL_ID)) {
            PermissionUtils.createNotificationChannel(this, CHANNEL_ID, CHANNEL_NAME);
        }
        getConfig();
        // Loaded last, after every bridge dependency above exists.
        webView.loadUrl(homeUrl);
    }

    /**
     * Plays the bundled video over the page. When it finishes, the overlay hides and the first
     * feed load is posted 3 s later. If setup throws, the exception is dropped and no feed load is
     * posted from here.
     */
    private void playerVideo() {
        try {
            String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.video;
            videoView.setVideoURI(Uri.parse(videoPath));
            videoViewLayout.setVisibility(View.VISIBLE);
            videoView.setOnCompletionListener(mp -> {
                handler.sendEmptyMessageDelayed(FEED, 3000);
                videoViewLayout.setVisibility(View.GONE);
                videoPlaying = false;
            });
            videoView.start();
            videoPlaying = true;
        } catch (Exception ignored) {
        }
    }

    /**
     * The ad SDK needs the app id from the remote config, so this runs only from getConfig's
     * success callback.
     */
    private void initAd() {
        TTAdManagerHolder.init(WebViewActivity.this, configBean.app_id);
        TTAdManagerHolder.start(getApplication());
        mediationReward = new MediationReward();
        mediationInterstitial = new MediationInterstitial();
        mediationFeed = new MediationFeed();
    }

    //请求信息流广告
    private void loadFeedAd() {
        // The previous feed ad is destroyed before each new request, so at most one is held.
        // Requests are skipped off the home tab or while state is 2.
        if (mediationFeed != null && inHome && state != 2) {
            //请求信息流广告
            mediationFeed.destroy();
            adContainer.removeAllViews();
            if (configBean != null)
                mediationFeed.loadAd(WebViewActivity.this, configBean.feed_ad, feedListener);
        }
        // Rescheduled every 60 s whether or not a request was made. The loop stops only through
        // removeMessages(FEED) in playVideo or onDestroy.
        handler.sendEmptyMessageDelayed(FEED, 60000);
    }


    /**
     * Receives the WeChat login code posted through EventBus. runJs moves the call to the UI
     * thread, because the event may arrive on another thread.
     */
    @Subscribe
    public void weChatLogin(WeChatLoginEvent event) {
        String code = event.code;
        // The code is placed between double quotes, so the page receives it as a string, for
        // example wxCode("abc").
        runJs("javascript:wxCode(\"" + code + "\");");
    }

    private static void playMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            isPlaying = true;
        }
    }

    /**
     * Rewinding to 0 makes the next playMusic start the track from the beginning.
     */
    private static void stopMusic() {
        if (isPlaying) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            isPlaying = false;
        }
    }

    /**
     * A failed reward load schedules a retry after configBean.fail_time seconds. For example,
     * fail_time 60 sets targetTime to now+60000 ms, and the message-0 poll starts the load about
     * 60 to 90 s later.
     */
    @Override
    public void onAdError(int errorCode, String errorMessage) {
        Log.e("WebViewActivity", "广告加载失败: 错误码=" + errorCode + ", 错误信息=" + errorMessage);
        //重新计算请求时间
        if (configBean != null && handler != null) {
            targetTime = System.currentTimeMillis() + configBean.fail_time * 1000L;
            // Clears any earlier poll so only one 30-second chain runs.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 30000);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // State 2 stops feed ads and is reported to the page through get_status and change_status.
        state = 2;
        //页面销毁信息流广告
        if (mediationFeed != null) {
            mediationFeed.destroy();
            adContainer.removeAllViews();
        }
        //通知
        if (configBean != null) {
            Util.createNotification(WebViewActivity.this, configBean.notic_title, configBean.notic_content, CHANNEL_ID);
        }
        // Objects.equals also handles a null current URL. Only the exact home URL gets the status
        // update.
        if (Objects.equals(webView.getUrl(), homeUrl)) {
            runJs("javascript:change_status(" + state + ");");
        }
    }

    /**
     * Stored until onAdClose reports it to the page.
     */
    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        this.isRewardValid = isRewardValid;
    }

    @Override
    public void onAdShow() {
        if (mediationReward != null) {
            ecpm = mediationReward.getEcpm();
        }
    }

    @Override
    public void onAdClose() {
        Log.i("WebViewActivity", "激励广告已关闭");
        // For example, this produces reward_closed(true,"12.5"). The second argument is the quoted
        // ecpm string.
        runJs("javascript:reward_closed(" + isRewardValid + ",\"" + ecpm + "\");");
    }

    @Override
    public void onInterstitialAdError(int errorCode, String errorMessage) {
        Log.e("WebViewActivity", "广告加载失败: 错误码=" + errorCode + ", 错误信息=" + errorMessage);
        // A failed load is reported as a close, so the page continues as if the ad ended.
        runJs("javascript:insert_closed();");
    }

    /**
     * Loads requested through interstitial() are not shown here; the page must call
     * interstitialAdShow.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

    }

    @Override
    public void onInterstitialAdClose() {
        Log.i("WebViewActivity", "插屏广告已关闭");
        runJs("javascript:interstitialAdClosed();");
    }

    /**
     * Lets the page trigger a call back into its own calculateSquare function. Bridge methods run
     * off the UI thread, so evaluation is posted with runOnUiThread.
     */
    public class Android2JsInterface {
        Context mContext;
        WebView mWebView;

        Android2JsInterface(Context context, WebView webView) {
            mContext = context;
            mWebView = webView;
        }

        /**
         * 在Android中调用JavaScript的函数
         */
        @JavascriptInterface
        public void calculateSquare(final int number) {
            runOnUiThread(() ->
                    mWebView.evaluateJavascript("javascript:calculateSquare(" + number + ")", null));
        }
    }

    /**
     * Every method here is callable from page JavaScript. Calls arrive on a WebView background
     * thread, so view work is posted to the UI thread.
     */
    public class Js2AndroidInterface {
        Context mContext;

        Js2AndroidInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }

        /**
         * Stores the page-supplied id under Constants.OPENID.
         */
        @JavascriptInterface
        public void save_openid(String openid) {
            PreferencesUtil.getInstance().putString(Constants.OPENID, openid);
        }

        @JavascriptInterface
        public void js2playMusic() {
            playMusic();
        }

        @JavascriptInterface
        public void js2stopMusic() {
            stopMusic();
        }

        /**
         * mContext is always the activity, because initView builds this object with this.
         */
        @JavascriptInterface
        public void videoAdInit(String adId, String userid) {
            ((WebViewActivity) mContext).reward(adId, userid);
        }

        @JavascriptInterface
        public void videoAdShow() {
            ((WebViewActivity) mContext).rewardShow();
        }

        /**
         * The request state is the current time in ms. The result returns as a WeChatLoginEvent to
         * weChatLogin.
         */
        @JavascriptInterface
        public void weChatLogin() {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = String.valueOf(System.currentTimeMillis());
            api.sendReq(req);
        }

        /**
         * "wechat" sends a webpage to a chat and "wechatFriends" to the timeline. "qq" uses
         * req_type 1 and "qqSpace" uses req_type 3 with cflag 1. Any other type does nothing.
         */
        @JavascriptInterface
        public void weChatShare(String title, String desc, String url, String shareType) {
            switch (shareType) {
                case "wechat":
                case "wechatFriends":
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = desc;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    if (shareType.equals("wechatFriends")) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    }
                    api.sendReq(req);
                    break;
                case "qq":
                    Util.runOnUiThread(() -> {
                        Bundle params = new Bundle();
                        params.putInt("req_type", 1);
                        params.putString("title", title);
                        params.putString("summary", desc);
                        params.putString("targetUrl", url);
                        params.putString("appName", getResources().getString(R.string.app_name));
                        mTencent.shareToQQ(WebViewActivity.this, params, iUiListener);
                    });
                    break;
                case "qqSpace":
                    Util.runOnUiThread(() -> {
                        Bundle qzoneParams = new Bundle();
                        qzoneParams.putInt("req_type", 3);
                        //分享标题
                        qzoneParams.putString("title", title);
                        //详细说明
                        qzoneParams.putString("summary", desc);
                        //分享的链接
                        qzoneParams.putString("targetUrl", url);
                        // cflag and req_type values are passed to the QQ SDK exactly as they
                        // appear here.
                        qzoneParams.putInt("cflag", 1);
                        mTencent.shareToQzone(WebViewActivity.this, qzoneParams, iUiListener);

                    });
                    break;
            }
        }

        /**
         * Downloads the image into the external cache, named by the MD5 of its URL, so the same
         * URL reuses the same file name. It then shares the image to the chosen target or saves it
         * to the gallery for "local". Failed downloads are ignored.
         */
        @JavascriptInterface
        public void weChatImageShare(String imageUrl, String shareType) {
            String filePath = getExternalCacheDir().getAbsolutePath();
            String fileName = Util.md5(imageUrl);
            OkDownloader.get().download(imageUrl, filePath, fileName, new OkDownloader.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // This runs on OkDownloader's callback thread, so QQ calls and toasts are
                    // posted to the UI thread.
                    switch (shareType) {
                        case "wechat":
                        case "wechatFriends":
                            WXImageObject imgObj = new WXImageObject();
                            imgObj.imagePath = Util.getFileUri(mContext, file);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.message = msg;
                            if (shareType.equals("wechatFriends")) {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                            }
                            api.sendReq(req);
                            break;
                        case "qq":
                            Util.runOnUiThread(() -> {
                                Bundle params = new Bundle();
                                params.putString("imageLocalUrl", file.getAbsolutePath());
                                params.putString("appName", getResources().getString(R.string.app_name));
                                params.putInt("req_type", 5);
                                mTencent.shareToQQ(WebViewActivity.this, params, iUiListener);
                            });
                            break;
                        case "qqSpace":
                            Util.runOnUiThread(() -> {
                                ArrayList<String> imageList = new ArrayList<>();
                                imageList.add(file.getAbsolutePath());
                                Bundle qzoneParams = new Bundle();
                                qzoneParams.putString("title", "图片分享");
                                qzoneParams.putInt("req_type", 3);
                                qzoneParams.putStringArrayList("imageUrl", imageList);
                                qzoneParams.putInt("cflag", 1);
                                qzoneParams.putString("targetUrl", imageUrl);
                                mTencent.shareToQzone(WebViewActivity.this, qzoneParams, iUiListener);
                            });
                            break;
                        // The toast appears only when the gallery insert reports success.
                        case "local":
                            boolean isSave = FileUtil.insertMediaPic(mContext, file.getAbsolutePath());
                            if (isSave) {
                                runOnUiThread(() -> showToast("分享海报已保存到系统相册！"));
                            }
                            break;
                    }
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed(Exception e) {

                }
            });
        }

        /**
         * Returns true only when both app notification permission and this app's channel are
         * enabled.
         */
        @JavascriptInterface
        public boolean getNotification() {
            return PermissionUtils.checkNotificationPermission(mContext) && PermissionUtils.isNotificationChannelEnabled(mContext, CHANNEL_ID);
        }

        /**
         * Creates the channel first so the settings screen has it to show, then opens the
         * permission screen.
         */
        @JavascriptInterface
        public void setNotification() {
            PermissionUtils.createNotificationChannel(mContext, CHANNEL_ID, CHANNEL_NAME);
            PermissionUtils.openNotificationPermission(mContext);
        }

        @JavascriptInterface
        public String getPackageName() {
            return mContext.getPackageName();
        }

        @JavascriptInterface
        public void createPushMessage(String title, String content) {
            Util.createNotification(mContext, title, content, CHANNEL_ID);
        }

        @JavascriptInterface
        public void interstitialAdShow() {
            ((WebViewActivity) mContext).interstitialShow();
        }

        @JavascriptInterface
        public void interstitialAdInit(String adId) {
            ((WebViewActivity) mContext).interstitial(adId);
        }

        /**
         * Starts a fishing round: state 1, the reward flag cleared, and any pending poll or load
         * cancelled. The very first fishing ever loads a reward ad after first_time seconds (10
         * gives 10000 ms). Later rounds poll toward now plus suc_time seconds.
         */
        @JavascriptInterface
        public void fish_down() {
            state = 1;
            isRewardValid = false;
            if (configBean != null && handler != null) {
                handler.removeMessages(0);
                handler.removeMessages(1);
                boolean firstFishing = PreferencesUtil.getInstance().getBoolean(Constants.FIRST_FISHING, true);
                // The flag is cleared right away, so only one round ever takes the first_time
                // path.
                if (firstFishing) {
                    //首次触发广告操作
                    handler.sendEmptyMessageDelayed(1, configBean.first_time * 1000L);
                    PreferencesUtil.getInstance().putBoolean(Constants.FIRST_FISHING, false);
                } else {
                    //当前时间转ms  + 广告配置的秒数转ms
                    targetTime = System.currentTimeMillis() + configBean.suc_time * 1000L;
                    handler.sendEmptyMessageDelayed(0, 30000);
                }
            }
        }

        /**
         * Only resets state; a reward poll or load already scheduled still runs.
         */
        @JavascriptInterface
        public void fish_up() {
            state = 0;
        }

        /**
         * Lets the page read 0, 1 or 2 synchronously.
         */
        @JavascriptInterface
        public int get_status() {
            return state;
        }

        @JavascriptInterface
        public void show_reward() {
            if (mediationReward != null)
                mediationReward.showRewardVideoAd(WebViewActivity.this);
        }

        /**
         * Runs on the UI thread because it touches the ad container. Returning to "fishing" does
         * not reload at once; the next FEED tick does.
         */
        @JavascriptInterface
        public void switch_tab(String tab) {
            runOnUiThread(() -> {
                inHome = tab.equals("fishing");
                if (!inHome && mediationFeed != null) {
                    mediationFeed.destroy();
                    adContainer.removeAllViews();
                }
            });
        }

        /**
         * Loads an interstitial with its own listener and shows it as soon as it loads. Closing it
         * resets state to 0, and an error calls insert_failed. configBean and the ad objects are
         * assigned in the same config callback.
         */
        @JavascriptInterface
        public void show_insert() {
            if (configBean != null) {
                mediationInterstitial.loadAd(WebViewActivity.this, configBean.insert_ad, new MediationInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialAdError(int errorCode, String errorMessage) {
                        Log.i("LLLog", "errorCode=" + errorCode + ";" + "errorMessage=" + errorMessage);
                        runJs("javascript:insert_failed();");
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        if (mediationInterstitial != null) {
                            mediationInterstitial.showInterstitialFullAd(WebViewActivity.this);
                        }
                    }

                    @Override
                    public void onInterstitialAdClose() {
                        runJs("javascript:insert_closed();");
                        state = 0;
                    }
                });
            }
        }

        /**
         * The returned URL is handled by the shortVideo launcher registered in onCreate.
         */
        @JavascriptInterface
        public void open_short_video() {
            shortVideo.launch(ShortVideoActivity.startActivity(mContext));
        }

        @JavascriptInterface
        public void open_short_play() {
            shortPlay.launch(ShortPlayActivity.startActivity(mContext));
        }

        //播放开机广告
        @JavascriptInterface
        public void playVideo() {
            // Stops the feed loop first. On the first run the intro video plays and restarts the
            // loop when it ends; on later runs the loop restarts after 3 s.
            if (handler == null) return;
            handler.removeMessages(FEED);
            runOnUiThread(() -> {
                // The flag is saved once the video starts, so the intro plays at most once per
                // install.
                boolean videoIsPlay = PreferencesUtil.getInstance().getBoolean(Constants.VIDEO_IS_PLAY);
                if (!videoIsPlay) {
                    playerVideo();
                    //保存数据，之后再也不看开机广告了。
                    PreferencesUtil.getInstance().putBoolean(Constants.VIDEO_IS_PLAY, true);
                } else {
                    handler.sendEmptyMessageDelayed(FEED, 3000);
                }
            });
        }
    }

    /**
     * Called from the bridge; does nothing until initAd has created the reward object.
     */
    public void reward(String adId, String userid) {
        if (mediationReward != null)
            mediationReward.loadAd(WebViewActivity.this, adId, userid, this);
    }

    public void rewardShow() {
        if (mediationReward != null)
            mediationReward.showRewardVideoAd(WebViewActivity.this);
    }

    /**
     * The activity itself is the listener, so errors and closes are reported through insert_closed
     * and interstitialAdClosed.
     */
    public void interstitial(String adId) {
        if (mediationInterstitial != null)
            mediationInterstitial.loadAd(WebViewActivity.this, adId, WebViewActivity.this);
    }

    public void interstitialShow() {
        if (mediationInterstitial != null)
            mediationInterstitial.showInterstitialFullAd(this);
    }

    /**
     * Fetches a version file and shows a non-cancellable update dialog when its versionCode is
     * higher than the installed one.
     */
    private void update() {
        try {
            String url = "https://update-host.example/api/ver.json";
            OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<UpdateBean>() {
                @Override
                public void onSuccess(UpdateBean response) {
                    int code = Util.getVersionCode(WebViewActivity.this);
                    if (response.versionCode > code) {
                        UpdateDialog dialog = new UpdateDialog(WebViewActivity.this, response, null);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Log.i("LLLog", e.toString());
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Fetches the remote config, which gates every ad feature. On failure it is only logged, so
     * configBean stays null and the ad paths stay idle.
     */
    private void getConfig() {
        try {
            String url = "https://app-host.example/app/api/config.php";
            OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<ConfigBean>() {
                @Override
                public void onSuccess(ConfigBean response) {
                    configBean = response;
                    //保存视频看到多少金币弹出Toast
                    PreferencesUtil.getInstance().putString(Constants.SHORT_VIDEO_GOLD, String.valueOf(response.short_video_gold));
                    // Both gold amounts are stored as strings for the short-video and short-play
                    // screens to read.
                    PreferencesUtil.getInstance().putString(Constants.SHORT_PLAY_GOLD, String.valueOf(response.short_play_gold));
                    int code = Util.getVersionCode(WebViewActivity.this);
                    // For example, a config versionCode of 12 against an installed 11 shows the
                    // update dialog; the user cannot dismiss it by tapping outside or pressing
                    // back.
                    if (response.versionCode > code) {
                        UpdateBean updateBean = new UpdateBean(response.versionCode, response.versionName, response.apkUrl, response.updateMessage);
                        UpdateDialog dialog = new UpdateDialog(WebViewActivity.this, updateBean, null);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    // Runs after the update check, even while the update dialog is open.
                    initAd();
                }

                @Override
                public void onFailure(Exception e) {
                    Log.i("LLLog", e.toString());
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts to the UI thread because the callers include bridge threads, EventBus and ad
     * callbacks, and evaluateJavascript must run on the UI thread. Results are ignored.
     */
    @JavascriptInterface
    public void runJs(String jsScript) {
        runOnUiThread(() -> webView.evaluateJavascript(jsScript, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending messages are dropped and the field is nulled, so bridge methods that check the
        // handler stop scheduling work.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mediationFeed != null) {
            mediationFeed.destroy();
            adContainer.removeAllViews();
        }
        // The player is static, so it is released and nulled here and a new instance starts with
        // fresh fields.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
        }
        // Null when no receiver was registered.
        if (wxRefreshReceiver != null) {
            unregisterReceiver(wxRefreshReceiver);
        }
        //取消获取数据
        shortVideo.unregister();
        // Releases both launchers registered in onCreate.
        shortPlay.unregister();
    }
}
