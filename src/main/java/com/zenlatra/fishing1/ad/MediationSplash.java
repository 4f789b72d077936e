package com.zenlatra.fishing1.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Loads one splash ad and shows it in the given container once it has rendered.
 */
public class MediationSplash {

    public void loadAd(Activity activity, String codeId, ViewGroup container) {
        // The splash asks for the whole screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), UIUtils.getScreenHeightInPx(activity))
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                Log.d("TTAdManagerHolder", "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.d("TTAdManagerHolder", "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d("TTAdManagerHolder", "splash render success");
                View splashView = ad.getSplashView();
                if (splashView != null && container != null) {
                    UIUtils.removeFromParent(splashView);
                    container.removeAllViews();
                    container.addView(splashView);
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.d("TTAdManagerHolder", "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
            }
        }, 3500);
    }
}
