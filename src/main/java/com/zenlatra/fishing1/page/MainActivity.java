/*
 * Demo screen that initializes the ad SDK on creation and keeps one helper object per ad format:
 * splash, banner, feed, draw, interstitial and reward. Its public handlers take a View, which fits
 * the android:onClick signature. Each handler starts a load through its helper, and the
 * interstitial and reward handlers show the ad from inside their load callback. A button opens
 * WebViewActivity, and the helpers' ad resources are released in onDestroy.
 */
package com.zenlatra.fishing1.page;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zenlatra.fishing1.R;
import com.zenlatra.fishing1.ad.MediationBanner;
import com.zenlatra.fishing1.ad.MediationDraw;
import com.zenlatra.fishing1.ad.MediationFeed;
import com.zenlatra.fishing1.ad.MediationInterstitial;
import com.zenlatra.fishing1.ad.MediationReward;
import com.zenlatra.fishing1.ad.MediationSplash;
import com.zenlatra.fishing1.ad.TTAdManagerHolder;
import com.zenlatra.fishing1.bean.UpdateBean;
import com.zenlatra.fishing1.utils.OkHttpUtils;
import com.zenlatra.fishing1.utils.Util;

public class MainActivity extends AppCompatActivity {

    private MediationSplash mediationSplash;
    private MediationBanner mediationBanner;
    private MediationFeed mediationFeed;
    private MediationDraw mediationDraw;
    private MediationInterstitial mediationInterstitial;
    private MediationReward mediationReward;
    private FrameLayout container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK holder is initialized with this context and app id and then started with the
        // Application, before any ad helper below is created or used.
        TTAdManagerHolder.init(this, "YOUR_APP_ID");
        TTAdManagerHolder.start(getApplication());
        // Each helper lives for the whole activity, so repeated taps reuse the same instance and
        // onDestroy can release it.
        mediationSplash = new MediationSplash();
        mediationBanner = new MediationBanner();
        mediationFeed = new MediationFeed();
        mediationDraw = new MediationDraw();
        mediationInterstitial = new MediationInterstitial();
        mediationReward = new MediationReward();

        // Edge-to-edge drawing is turned on before the layout is set, so content would sit under
        // the system bars without the inset padding applied below.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        container = findViewById(R.id.ad_container);
        // Pads the root view by the current system bar insets each time insets change; returning
        // the insets unconsumed still lets child views read them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Button button = findViewById(R.id.button);

        // Opens WebViewActivity with a bare explicit intent; no extras are passed and no result is
        // expected.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });
    }

    private void update() {
        try {
            String url = "https://update-server.example/api/ver.json";
            OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<UpdateBean>() {
                @Override
                public void onSuccess(UpdateBean response) {
                    int code = Util.getVersionCode(MainActivity.this);
                    if (response.versionCode > code) {
                        UpdateDialog dialog = new UpdateDialog(MainActivity.this, response, null);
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
        }catch (Exception e) {

        }
    }


    /**
     * The View argument is ignored. Each handler reuses one helper instance; splash, banner and
     * draw load into container, interstitial and reward show full screen once loaded.
     */
    public void splash(View v){
        mediationSplash.loadAd(this, "", container);
    }

    public void banner(View v){
        mediationBanner.loadAd(this, "YOUR_BANNER_AD_ID", container);
    }

    public void feed(View v){
        // Unlike splash, banner and draw, the feed helper is given a null container.
        mediationFeed.loadAd(this, "", null);
    }

    public void draw(View v){
        mediationDraw.loadAd(this, "YOUR_DRAW_AD_ID", container);
    }

    public void interstitial(View v){
        // The ad is shown only from the load callback, so showing never runs before the helper
        // reports a loaded ad; error and close callbacks do nothing here.
        mediationInterstitial.loadAd(this, "YOUR_INTERSTITIAL_AD_ID", new MediationInterstitial.InterstitialAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mediationInterstitial.showInterstitialFullAd(MainActivity.this);
            }

            @Override
            public void onInterstitialAdError(int code, String message) {
            }

            @Override
            public void onInterstitialAdClose() {
            }
        });
    }

    public void reward(View v){
        // Same load-then-show pattern for the rewarded video; the show, error, reward and close
        // callbacks are empty, so this screen grants nothing when a reward arrives.
        mediationReward.loadAd(this, "YOUR_REWARD_AD_ID", "", new MediationReward.LoadAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mediationReward.showRewardVideoAd(MainActivity.this);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdError(int code, String message) {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }

            @Override
            public void onAdClose() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases each helper after the superclass teardown; all were created in onCreate, so
        // none is null at this point.
        super.onDestroy();
        mediationBanner.destroy();
        mediationFeed.destroy();
        mediationDraw.destroy();
        mediationInterstitial.destroy();
        mediationReward.destroy();
    }

}
