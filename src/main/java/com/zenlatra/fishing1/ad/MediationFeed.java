/*
 * Loads one feed ad and hands the finished view to a LoadAdListener instead of adding it to a
 * layout. loadAd stores the listener and requests one ad. On success the old ad is destroyed, the
 * first item is kept, and showFeedAd sets up the dislike callback and renders by template or by
 * self-rendering. Template ads reach onAdShow only after render() succeeds, while self-rendered
 * ads reach it right away. Load errors and template render errors both go to onAdError, and a
 * chosen dislike reason goes to onAdClose.
 */
package com.zenlatra.fishing1.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

/**
 * Feed信息流广告，加载成功后通过LoadAdListener回调广告view
 */
public class MediationFeed {
    /**
     * Holds the ad from the most recent successful load; the one it replaces is destroyed.
     */
    private TTFeedAd mTTFeedAd;

    /**
     * onAdShow hands over a view that the caller must place itself; onAdClose fires when the user
     * picks a dislike reason, and removing the view is left to the caller.
     */
    public interface LoadAdListener{
        void onAdError(int code, String message);
        void onAdShow(View view);
        void onAdClose();
    }

    /**
     * Read by the render and dislike callbacks when they fire, so a later loadAd call redirects
     * the events of an ad that is still loading or rendering.
     */
    private LoadAdListener loadAdListener;

    public void loadAd(final Activity activity, String unitId, LoadAdListener listener) {
        loadAdListener = listener;
        // The width is in dp. For a screen that getScreenWidthDp reports as 360, the requested
        // width is 360 - 40 = 320, and the height is passed as 0.
        float expressWidth = UIUtils.getScreenWidthDp(activity);
        expressWidth-=40;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(unitId)
                // 模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(expressWidth,0)
                .setAdCount(1)
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("TTAdManagerHolder", "feed load fail, errCode: " + code + ", errMsg: " + message);
                // onError reports to the listener argument of this loadAd call, while the other
                // callbacks use the field; the two differ only if loadAd is called again before
                // this fires.
                if (listener!=null) {
                    listener.onAdError(code, message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list is only logged, so the caller receives neither onAdShow nor
                // onAdError.
                if (list == null || list.size() <= 0) {
                    Log.d("TTAdManagerHolder", "feed load success, but list is null");
                    return;
                }
                Log.d("TTAdManagerHolder", "feed load success");
                // Destroys the previous ad before replacing it; on the first load the field is
                // null and nothing happens.
                destroy();
                mTTFeedAd = list.get(0);
                showFeedAd(activity);
            }
        });
    }

    private void showFeedAd(final Activity activity) {
        if (mTTFeedAd == null) {
            Log.i("TTAdManagerHolder", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }


        // The dislike callback is set before rendering, so it is in place whichever render path
        // follows.
        mTTFeedAd.uploadDislikeEvent("mediation_dislike_event");
        //设置dislike弹窗
        mTTFeedAd.setDislikeCallback(activity, getDislikeCallback());


        MediationNativeManager manager = mTTFeedAd.getMediationManager();
        if (manager != null) {
            if (manager.isExpress()) {
                //模版渲染在模版广告加载结束刷新
                 mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        Log.d("TTAdManagerHolder", "feed express render success");
                        // The view sent to the listener is taken from the current ad, not from the
                        // callback's view argument, and it is passed on without being detached
                        // from any parent.
                        if (mTTFeedAd != null) {
                            //模版渲染在模版广告加载结束刷新
                            View feed = mTTFeedAd.getAdView();
                            if (loadAdListener!=null) {
                                loadAdListener.onAdShow(feed);
                            }
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        Log.d("TTAdManagerHolder", "feed express render fail, errCode: " + code + ", errMsg: " + message);

                        // Render failures use the same onAdError as load failures, so the caller
                        // sees both through one method.
                        if (loadAdListener!=null) {
                            loadAdListener.onAdError(code,message);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Log.d("TTAdManagerHolder", "feed express click");
                    }

                    @Override
                    public void onAdShow() {
                        Log.d("TTAdManagerHolder", "feed express show");
                    }
                });
                mTTFeedAd.render();
            } else {//自渲染
                View view = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, activity, null, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        Log.d("TTAdManagerHolder", "feed click");
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        Log.d("TTAdManagerHolder", "feed creative click");
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        Log.d("TTAdManagerHolder", "feed show");
                    }
                });
                // If the view is null or no listener is set, nothing is reported and the ad stays
                // unshown.
                if (view != null && loadAdListener!=null) {
                    loadAdListener.onAdShow(view);
                }
            }
        }
    }


    /**
     * 选择不喜欢原因后的回调，通知广告关闭
     *
     */
    private TTAdDislike.DislikeInteractionCallback getDislikeCallback(){
        // A new callback object is made for each show; onShow and onCancel do nothing, so only a
        // selected reason reaches the listener.
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (loadAdListener!=null) {
                    loadAdListener.onAdClose();
                }
            }

            @Override
            public void onCancel() {
            }
        };
    }

    /**
     * Releases the current ad through the SDK; the field keeps its reference.
     */
    public void destroy(){
        if (mTTFeedAd != null) {
            mTTFeedAd.destroy();
        }
    }
}
