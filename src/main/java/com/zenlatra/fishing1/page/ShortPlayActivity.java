/*
 * Screen that shows a web navigation bar in a WebView and, once the DJX short-drama SDK has
 * started, a draw-style drama feed fragment in frame_layout. Page script calls the "Js2Android"
 * bridge either to return a tab URL to the caller and finish, or to launch ShortVideoActivity and
 * finish. Episode unlocking is set to ad mode. When a reward is verified, the request id, the
 * stored user id and a signature are posted to a server, and the configured gold amount is shown
 * in a toast. The widget's fragment is added by hand, so resume, pause and destroy are forwarded
 * to it here.
 */
package com.zenlatra.fishing1.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.zenlatra.fishing1.Cipher;
import com.zenlatra.fishing1.R;
import com.zenlatra.fishing1.ad.UIUtils;
import com.zenlatra.fishing1.pangrowth.media.init.DJXHolder;
import com.zenlatra.fishing1.utils.Constants;
import com.zenlatra.fishing1.utils.OkHttpUtils;
import com.zenlatra.fishing1.utils.PreferencesUtil;
import com.zenlatra.fishing1.utils.StatusCompatUtils;
import com.zenlatra.fishing1.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShortPlayActivity extends BaseActivity {

    private WebView webView;
    /**
     * Stays null until initDrawWidget creates the widget, which is why every lifecycle forward
     * checks it.
     */
    private IDJXWidget mIDJXWidget = null;
    /**
     * Set once the widget setup has been started, so init runs it at most once per activity.
     */
    private boolean isInited = false;
    /**
     * Drives the 100 ms retries of initDrawWidget, and is cleared and nulled in onDestroy.
     */
    private Handler handler = new Handler();
    private ActivityResultLauncher<Intent>  shortVideo = null;

    /**
     * Only builds the intent; the caller decides how to launch it.
     */
    public static Intent startActivity(Context context){
        return new Intent(context, ShortPlayActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        // If the SDK has not started successfully at this point, init is never called and the feed
        // fragment is not added for this activity instance.
        if (DJXSdk.isStartSuccess()) {
            init();
        }
        // Result launchers must be registered before the activity reaches STARTED, which is why
        // this happens in onCreate; the returned result is ignored.
        shortVideo = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });
    }

    private void initView() {
        // Makes the status bar transparent so page content can draw under it.
        StatusCompatUtils.setColor(this, Color.TRANSPARENT, Color.TRANSPARENT);
        StatusCompatUtils.setImmersiveStatusBar(this,false);

        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String url = uri.toString();
                String domain = "https://work.weixin.qq.com";
                if (url.startsWith(domain)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String domain = "https://work.weixin.qq.com";
                if (url.startsWith(domain)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        // Exposes the bridge to page script under the name Js2Android; only @JavascriptInterface
        // methods are callable from the page.
        webView.addJavascriptInterface(new Js2AndroidInterface(this), "Js2Android");
        webView.loadUrl("https://app-portal.example/app/navbar_short_play.html");
    }

    public class Js2AndroidInterface {
        Context mContext;
        Js2AndroidInterface(Context c){
            mContext = c;
        }
        // 必须在安卓4.2以上才能使用，高于4.2的版本需要添加
        @JavascriptInterface
        public void switch_tab(String tab){
            Intent intent = new Intent();
            intent.putExtra("url", tab);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void open_short_video(){
            shortVideo.launch(ShortVideoActivity.startActivity(mContext));
            finish();
        }
    }

    private void init(){
        // isInited is set even when initDrawWidget only scheduled a retry, so a later call cannot
        // start a second retry chain.
        if(isInited){
            return;
        }
        initDrawWidget();
        isInited = true;
    }

    private void initDrawWidget(){
        // SDK 未启动完成时延迟重试
        if (!DJXHolder.isDJXStarted){
            // Polls every 100 ms until DJXHolder.isDJXStarted is true; onDestroy clears pending
            // posts, so polling stops with the activity.
            handler.postDelayed(this::initDrawWidget,100);
            return;
        }
        DJXWidgetDrawParams params = DJXWidgetDrawParams.obtain();
        int statusbar = StatusCompatUtils.getStatusBarHeight(this);
        params.mDrawChannelType = 3;
        // Pushes the drama title below the transparent status bar, using the bar's pixel height
        // converted by UIUtils.px2dp.
        params.titleTopMargin(UIUtils.px2dp(this,statusbar));

        DJXDramaDetailConfig config = getDjxDramaDetailConfig();
        params.detailConfig(config);

        mIDJXWidget = DJXSdk.factory().createDraw(params); // 通过DJXSdk 的 factory接口来创建对应的组件
        // 获取fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, mIDJXWidget.getFragment()); // 替换当前显示的Fragment
        // commitAllowingStateLoss lets the commit go through even when it runs from a delayed post
        // after the activity state has been saved, where a plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    @NonNull
    private DJXDramaDetailConfig getDjxDramaDetailConfig() {
        DJXDramaUnlockAdMode mode = DJXDramaUnlockAdMode.MODE_COMMON;
        // The same value is passed to the config and to the unlock listener, which reports it as
        // the lock set in every unlock info.
        int tobid = 1;
        DefaultDramaUnlockListener listener = new DefaultDramaUnlockListener(tobid,null);
        DJXDramaDetailConfig config = DJXDramaDetailConfig.obtain(mode, tobid, listener); // 设置短剧解锁默认走广告模式

        config.adListener(new IDJXAdListener() {
            @Override
            public void onRewardVerify(Map<String, Object> map) {
                // A missing request_id key yields an empty string.
                String requestId = String.valueOf(map.getOrDefault("request_id", ""));
                // The user id is the stored OPENID, or empty if none is saved.
                String uid = PreferencesUtil.getInstance().getString(Constants.OPENID,"");

                List<OkHttpUtils.Param> params = new ArrayList<>();
                params.add(new OkHttpUtils.Param("requestId",requestId));
                params.add(new OkHttpUtils.Param("userId",uid));
                // The signature is Cipher.encrypt applied to the request id and user id joined by
                // an underscore, e.g. requestId r1 and uid u9 give r1_u9 as input.
                String sign = Cipher.encrypt(ShortPlayActivity.this,String.format("%s_%s", requestId,uid));
                params.add(new OkHttpUtils.Param("sign",sign));

                //请求服务器触发金币增加
                OkHttpUtils.post("https://app-portal.example/app/api/short_play_callback.php", params,new OkHttpUtils.ResultCallback<String>(){
                    @Override
                    public void onSuccess(String response) {
                        // The response body is not read; the toast shows the stored gold amount,
                        // so with no SHORT_PLAY_GOLD saved it reads "+金币".
                        String shortPlayGold = PreferencesUtil.getInstance().getString(Constants.SHORT_PLAY_GOLD,"");
                        String str = "+" + shortPlayGold + "金币";
                        ToastUtil.showReward(str);
                    }
                    @Override
                    public void onFailure(Exception e) {

                    }
                });
            }
        });
        return config;
    }

    /**
     * Confirms every unlock request as an ad unlock with the fixed lock set, then forwards to an
     * optional wrapped listener, which is null in this activity.
     */
    class DefaultDramaUnlockListener implements IDJXDramaUnlockListener{

        private int lockSet;
        private IDJXDramaUnlockListener listener;

        public DefaultDramaUnlockListener(int lockSet,IDJXDramaUnlockListener listener) {
            this.lockSet = lockSet;
            this.listener = listener;
        }

        // 自定义解锁广告，此处不处理
        @Override
        public void showCustomAd(DJXDrama djxDrama, CustomAdCallback callback) {
        }
        // 根据权益方案返回解锁方式

        @Override
        public void unlockFlowStart(DJXDrama djxDrama, UnlockCallback callback, Map<String, ?> map) {
            DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(
                    djxDrama.id, lockSet, DJXDramaUnlockMethod.METHOD_AD, false, "", false,
                    DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
            // The unlock is confirmed to the SDK before any wrapped listener is told.
            callback.onConfirm(unlockInfo);
            if (listener != null) {
                listener.unlockFlowStart(djxDrama, callback, map);
            }
        }
        // 解锁完成返回
        @Override
        public void unlockFlowEnd(DJXDrama djxDrama, UnlockErrorStatus unlockErrorStatus, Map<String, ?> map) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIDJXWidget != null) {
            // The widget's fragment gets these lifecycle calls forwarded by hand. mIDJXWidget stays
            // null unless the SDK start check passed.
            mIDJXWidget.getFragment().onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIDJXWidget != null) {
            // Forwarded by hand for the same reason as onResume.
            mIDJXWidget.getFragment().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIDJXWidget != null) {
            // Destroys the widget only if it was ever created.
            mIDJXWidget.destroy();
        }
        if (handler != null) {
            // Drops any pending initDrawWidget retry so it cannot run after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Releases the launcher registered in onCreate.
        shortVideo.unregister();
    }
}
