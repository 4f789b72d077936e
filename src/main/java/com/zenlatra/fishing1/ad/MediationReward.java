/*
 * Loads a portrait rewarded video ad for a code id and a user id, then shows it and forwards show,
 * reward and close events to a LoadAdListener. loadAd picks the user id, builds the slot and
 * stores the loaded ad in mTTRewardVideoAd, and the cached callback stores it again.
 * showRewardVideoAd needs that field to be set first; it attaches the interaction listener and
 * starts playback. getEcpm reads the eCPM string for the shown ad from the mediation manager, and
 * destroy releases the ad through that manager. Every forwarded event reads the loadAdListener
 * field when it fires, so whichever listener loadAd or setLoadAdListener set last receives it.
 */
package com.zenlatra.fishing1.ad;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zenlatra.fishing1.utils.Constants;
import com.zenlatra.fishing1.utils.PreferencesUtil;

public class MediationReward {

    private TTRewardVideoAd mTTRewardVideoAd;

    /**
     * Reward handling rests on onRewardArrived, which passes isRewardValid, rewardType and
     * extraInfo through unchanged; onRewardVerify is only logged.
     */
    public interface LoadAdListener{
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onAdShow();

        void onAdError(int code, String message);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onAdClose();
    }

    private LoadAdListener loadAdListener;

    public void setLoadAdListener(LoadAdListener listener){
        loadAdListener = listener;
    }

    public void loadAd(Activity activity,String codeId, String userid, LoadAdListener listener) {
        loadAdListener = listener;
        // 未传入userid时使用本地保存的openid
        String uid;
        // TextUtils.isEmpty treats null and an empty string alike, so both take the preferences
        // fallback.
        if (TextUtils.isEmpty(userid)) {
            uid = PreferencesUtil.getInstance()
                    .getString(Constants.OPENID,"");
        } else {
            uid = userid;
        }
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(uid)
                .setOrientation(1)
                .build();
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        mTTAdNative.loadRewardVideoAd(adslot, new TTAdNative.RewardVideoAdListener(){

            @Override
            public void onError(int code, String message) {
                Log.i("TTAdManagerHolder", "reward load fail: errCode: " + code + ", errMsg: " + message);
                if (loadAdListener!=null) {
                    loadAdListener.onAdError(code,message);
                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                Log.i("TTAdManagerHolder", "reward load success");
                // The field is set before the listener is told, so a listener that calls
                // showRewardVideoAd from onRewardVideoAdLoad finds the ad ready.
                mTTRewardVideoAd = ttRewardVideoAd;
                if (loadAdListener!=null) {
                    loadAdListener.onRewardVideoAdLoad(mTTRewardVideoAd);
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("TTAdManagerHolder", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("TTAdManagerHolder", "reward cached success 2");

                // The cached callback replaces the stored ad again without notifying the listener.
                mTTRewardVideoAd = ttRewardVideoAd;
            }
        });
    }

    public void showRewardVideoAd(Activity activity) {
        // Showing before a load succeeds only logs; onAdError is not called.
        if (mTTRewardVideoAd == null) {
            Log.i("TTAdManagerHolder", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.i("TTAdManagerHolder", "reward show");

                if (loadAdListener!=null) {
                    loadAdListener.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("TTAdManagerHolder", "reward click");

            }

            @Override
            public void onAdClose() {
                Log.i("TTAdManagerHolder", "reward close");
                if (loadAdListener!=null) {
                    loadAdListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i("TTAdManagerHolder", "reward onVideoComplete");

            }

            @Override
            public void onVideoError() {
                Log.i("TTAdManagerHolder", "reward onVideoError");
            }

            // Only logged here; the caller learns about the reward through onRewardArrived below.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i("TTAdManagerHolder", "reward onRewardVerify");

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("TTAdManagerHolder", "reward onRewardArrived");
                if (loadAdListener!=null) {
                    loadAdListener.onRewardArrived(isRewardValid,rewardType,extraInfo);
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i("TTAdManagerHolder", "reward onSkippedVideo");
            }
        });

        mTTRewardVideoAd.showRewardVideoAd(activity);

    }

    /**
     * Returns an empty string when no ad is loaded or the eCPM value is null. Any exception from
     * the call chain, such as a NullPointerException when the mediation manager or its show eCPM
     * is null, is caught and also gives an empty string.
     */
    public String getEcpm(){
        try {
            if (mTTRewardVideoAd == null) {
                return "";
            }
            String ecpm = mTTRewardVideoAd.getMediationManager().getShowEcpm().getEcpm();
            if (ecpm != null) {
                return ecpm;
            }
            return "";
        } catch (Exception e) {
            return "";
        }

    }

    public void destroy(){
        // A null mediation manager means nothing is released, and the field keeps the ad in both
        // cases.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            //释放激励广告
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }
}
