/*
 * Loads a portrait full-screen video ad for a code id and shows it later in a given activity.
 * loadAd records the listener and starts the load. The loaded ad is kept in mTTFullScreenVideoAd
 * and passed to the caller, and the cached callback stores it again. showInterstitialFullAd needs
 * that field to be set first. It registers the interaction listener, which forwards only the close
 * event, and then starts playback. destroy releases the ad through its mediation manager.
 */
package com.zenlatra.fishing1.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class MediationInterstitial {

    /**
     * onFullScreenVideoAdLoad hands over the ad object itself; onInterstitialAdClose is fired only
     * from the listener set in showInterstitialFullAd.
     */
    public interface InterstitialAdListener{
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onInterstitialAdError(int code, String message);
        void onInterstitialAdClose();
    }

    private InterstitialAdListener interstitialAdListener;
    /**
     * Changes where error and close events go, because those callbacks read the field when they
     * fire; load success still goes to the listener that was passed to loadAd.
     */
    public void setInterstitialAdListener(InterstitialAdListener listener){
        interstitialAdListener = listener;
    }

    private TTFullScreenVideoAd mTTFullScreenVideoAd;  //全屏视频广告

    public void loadAd(Activity activity,String codeId,InterstitialAdListener listener) {
        interstitialAdListener = listener;
        // 竖屏
        AdSlot adslot = new AdSlot.Builder().setCodeId(codeId).setOrientation(1).build();
        final TTAdNative adNativeLoader = TTAdManagerHolder.get().createAdNative(activity);
        adNativeLoader.loadFullScreenVideoAd(adslot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {

                Log.d("TTAdManagerHolder", "InterstitialFull onError code = " + code + " msg = " + message);
                if (interstitialAdListener!=null) {
                    interstitialAdListener.onInterstitialAdError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("TTAdManagerHolder", "InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = ad;
                // Load success reports to this call's listener argument and not to the field,
                // unlike onError.
                if (listener!=null) {
                    listener.onFullScreenVideoAdLoad(ad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("TTAdManagerHolder", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("TTAdManagerHolder", "InterstitialFull onFullScreenVideoCached");
                // The cached callback replaces the stored ad again without notifying the listener.
                mTTFullScreenVideoAd = ad;

            }
        });
    }

    /**
     * 展示全屏视频广告
     */
    public void showInterstitialFullAd(Activity activity) {
        // Calling before any load has delivered an ad only logs; the listener gets no error.
        if (mTTFullScreenVideoAd == null) {
            Log.d("TTAdManagerHolder", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is set before playback starts, so that no show or close event
        // is missed.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {

                Log.d("TTAdManagerHolder", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {

                Log.d("TTAdManagerHolder", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {

                Log.d("TTAdManagerHolder", "插屏广告关闭了！");
                if (interstitialAdListener!=null) {
                    interstitialAdListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onVideoComplete() {

                Log.d("TTAdManagerHolder", "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {

                Log.d("TTAdManagerHolder", "InterstitialFull onSkippedVideo");
            }

        });
        // If this is called again on the same ad, the same object is played again with a newly set
        // listener.
        mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    public void destroy(){
        // A null mediation manager means nothing is released; in both cases the field keeps the
        // ad.
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            //释放插屏广告
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }
}
