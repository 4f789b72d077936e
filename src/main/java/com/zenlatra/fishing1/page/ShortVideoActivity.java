/*
 * Hosts a full-screen short-video feed from the DP SDK beneath a JavaScript-enabled WebView
 * navigation page, and reports each ad shown in the feed to a server callback. onCreate sets up
 * the WebView first, then builds the feed only if DPSdk reports a successful start. initDrawWidget
 * polls every 100 ms on the shared handler until MediaServiceImpl reports the SDK ready, then
 * swaps the widget's fragment into frame_layout. Page script can end the activity through
 * Js2AndroidInterface, either returning a URL to the caller or opening ShortPlayActivity. Resume
 * and pause are forwarded to the widget fragment, and onDestroy releases the widget, pending polls
 * and the result launcher.
 */
package com.zenlatra.fishing1.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.zenlatra.fishing1.Cipher;
import com.zenlatra.fishing1.R;
import com.zenlatra.fishing1.ad.UIUtils;
import com.zenlatra.fishing1.pangrowth.media.MediaServiceImpl;
import com.zenlatra.fishing1.pangrowth.media.utils.DPHolder;
import com.zenlatra.fishing1.utils.Constants;
import com.zenlatra.fishing1.utils.OkHttpUtils;
import com.zenlatra.fishing1.utils.OkHttpUtils.Param;
import com.zenlatra.fishing1.utils.OkHttpUtils.ResultCallback;
import com.zenlatra.fishing1.utils.PreferencesUtil;
import com.zenlatra.fishing1.utils.StatusCompatUtils;
import com.zenlatra.fishing1.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShortVideoActivity extends BaseActivity {

    /**
     * Only builds the Intent; the caller must launch it, since nothing is started here despite the
     * name.
     */
    public static Intent startActivity(Context context) {
        return new Intent(context, ShortVideoActivity.class);
    }

    private WebView webView;
    private IDPWidget mIDPWidget = null;
    private boolean isInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        // Keeps the display awake while this window is shown, so playback is not cut off by the
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initView();
        // If the SDK has not started yet, no feed is built; no other code in this class calls
        // init, so the frame stays empty in that case.
        if (DPSdk.isStartSuccess()) {
            init();
        }

        // The launcher has to be registered during onCreate, before the activity reaches STARTED.
        // Its result callback does nothing, and open_short_play is the code that uses it.
        shortPlay = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                });
    }

    private void initView() {
        StatusCompatUtils.setColor(this, Color.TRANSPARENT, Color.TRANSPARENT);
        StatusCompatUtils.setImmersiveStatusBar(this, false);

        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Links are routed by the hard-coded URL prefix. The request-based overload, used from API
        // 24, hands matching URLs to an outside app via ACTION_VIEW and lets the WebView load
        // everything else.
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String url = uri.toString();
                if (url.startsWith("https://work.weixin.qq.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    ShortVideoActivity.this.startActivity(intent);
                    return true;
                }
                return false;
            }

            // The string-based overload is the one older platforms call, and it applies its own
            // prefix test to decide which URLs leave the WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("https://work.weixin.qq.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    ShortVideoActivity.this.startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // Exposes Js2AndroidInterface to page script under the global name Js2Android. Script can
        // call only its methods annotated with JavascriptInterface.
        webView.addJavascriptInterface(new Js2AndroidInterface(this), "Js2Android");
        webView.loadUrl("https://app.example/app/navbar.html");
    }

    private void init() {
        // Guards against building the widget twice, since a second replace would discard the first
        // widget's fragment without destroying it.
        if (isInited) {
            return;
        }

        initDrawWidget();
        isInited = true;
    }

    /**
     * 初始化视频流
     **/
    private void initDrawWidget() {
        // Retries every 100 ms on the handler until the SDK reports started. onDestroy clears the
        // handler's queue, which stops any pending retry.
        if (!MediaServiceImpl.getInstance().isDPInited()) {
            handler.postDelayed(this::initDrawWidget, 100);
            return;
        }

        DPWidgetDrawParams paramsBuilder = DPWidgetDrawParams.obtain();
        int statusBarHeight = StatusCompatUtils.getStatusBarHeight(this);
        // Pushes the feed's title below the status bar, converted from pixels to dp, because
        // initView made the status bar transparent and immersive.
        paramsBuilder.titleTopMargin(UIUtils.px2dp(this, statusBarHeight));
        paramsBuilder.adListener(new IDPAdListener() {
            @Override
            public void onDPAdShow(Map<String, Object> map) {
                String requestId = String.valueOf(map.getOrDefault("request_id", ""));
                String uid = PreferencesUtil.getInstance().getString(Constants.OPENID, "");
                List<Param> params = new ArrayList<>();
                params.add(new Param("requestId", requestId));
                params.add(new Param("userId", uid));
                String sign = Cipher.encrypt(ShortVideoActivity.this, String.format("%s_%s", requestId, uid));
                params.add(new Param("sign", sign));
                OkHttpUtils.post("https://app.example/app/api/short_video_callback.php", params,
                        new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // The response body is not read. The toast shows the stored
                                // SHORT_VIDEO_GOLD value, so "5" gives "+5金币".
                                String gold = PreferencesUtil.getInstance().getString(Constants.SHORT_VIDEO_GOLD, "");
                                String label = "+" + gold + "金币";
                                ToastUtil.showReward(label);
                            }

                            @Override
                            public void onFailure(Exception e) {
                            }
                        });
            }
        });
        mIDPWidget = DPHolder.buildDrawWidget(paramsBuilder);

        // 显示视频流
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.frame_layout, mIDPWidget.getFragment());
        // commitAllowingStateLoss lets a late retry commit even after the activity state was
        // saved, at the cost of losing this transaction if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIDPWidget != null) {
            // The widget fragment is not driven by the activity lifecycle here, so resume and
            // pause are forwarded by hand.
            mIDPWidget.getFragment().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIDPWidget != null) {
            mIDPWidget.getFragment().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }

        if (handler != null) {
            // Dropping all queued messages stops a pending initDrawWidget retry from running after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        shortPlay.unregister();
    }

    /**
     * Methods called from page script run on a WebView background thread, not the UI thread.
     */
    public class Js2AndroidInterface {
        Context mContext;

        Js2AndroidInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void switch_tab(String url) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            setResult(Activity.RESULT_OK, intent);
            ShortVideoActivity.this.finish();
        }

        @JavascriptInterface
        public void open_short_play() {
            shortPlay.launch(ShortPlayActivity.startActivity(mContext));
            ShortVideoActivity.this.finish();
        }
    }

    /**
     * Created during field initialisation on the thread that constructs the activity, the main
     * thread, so the posted retries run on the UI thread.
     */
    private Handler handler = new Handler();
    private ActivityResultLauncher<Intent> shortPlay = null;
}
