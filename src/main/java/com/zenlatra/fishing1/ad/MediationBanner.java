/*
 * Loads a banner express ad for a code id and shows it in the container the caller passes to
 * loadAd. loadAd stores the container and starts an asynchronous load. The load callback destroys
 * any earlier banner, keeps the first ad of the list and calls showBannerAd. showBannerAd sets the
 * click, show and dislike listeners before putting the ad's view into the container. The container
 * field is shared by showBannerAd and by the dislike callback, which empties the container once
 * the user picks a reason.
 */
package com.zenlatra.fishing1.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Holds one banner at a time. Each successful load destroys and replaces mBannerAd, and destroy
 * releases the latest one.
 */
@SuppressWarnings("ALL")
public class MediationBanner {
    private TTNativeExpressAd mBannerAd;
    /**
     * Set on every loadAd call and read later from callbacks, so it holds whichever container the
     * most recent loadAd call passed, which may be null.
     */
    private ViewGroup mBannerContainer;

      /**
     * banner广告仅code位即可加载
     */
    public void loadAd(Activity activity,String codeId,ViewGroup container) {
        mBannerContainer = container;
        // The accepted image size is 320 by 150, each passed through UIUtils.dp2px with this
        // activity before it reaches the slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(UIUtils.dp2px(activity, 320), UIUtils.dp2px(activity, 150))
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("TTAdManagerHolder", "banner load fail: errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is only logged, so any banner already in the container
                // stays there.
                if (ads == null || ads.size() <= 0) {
                    Log.d("TTAdManagerHolder", "banner load success, but list is null");
                    return;
                }
                Log.d("TTAdManagerHolder", "banner load success");
                // The previous banner is destroyed before the field is overwritten, so its
                // reference is not lost; on the first load the field is null and destroy does
                // nothing.
                destroy();
                mBannerAd = ads.get(0);
                showBannerAd(activity);
            }
        });
    }

    private void showBannerAd(Activity activity) {
        // Only the load callback calls this, right after assigning mBannerAd, so this branch is a
        // guard and not a normal path.
        if (mBannerAd == null) {
            Log.d("TTAdManagerHolder", "请先加载广告或等待广告加载完毕后再展示广告");
            return;
        }
        mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Log.d("TTAdManagerHolder", "banner clicked");
            }

            @Override
            public void onAdShow(View view, int i) {
                Log.d("TTAdManagerHolder", "banner showed");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {

            }
        });
        //设置dislike弹窗的回调，当选择某个不喜欢的原因之后会回调此方法，需要在此方法中删除广告
        mBannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // The container comes straight from the loadAd argument, so it is checked for null
                // before clearing.
                if (mBannerContainer != null) {//用户选择不喜欢原因后，移除广告展示
                    mBannerContainer.removeAllViews();
                }
                Log.d("TTAdManagerHolder", "banner closed");
            }

            @Override
            public void onCancel() {
            }
        });
        mBannerAd.uploadDislikeEvent("mediation_dislike_event");

        View adView = mBannerAd.getExpressAdView();
        // The view is added only when both the view and the container exist; removeAllViews first
        // keeps a single banner in the container across repeated loads.
        if (adView != null && mBannerContainer != null) {
            mBannerContainer.removeAllViews();
            mBannerContainer.addView(adView);
        }
    }

    /**
     * Releases the current banner through the SDK and leaves the field pointing at it.
     */
    public void destroy(){
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }
}
