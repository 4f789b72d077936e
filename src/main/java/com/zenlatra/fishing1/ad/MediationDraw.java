/*
 * Loads one draw feed ad sized to the screen width and shows it in a caller-supplied container, by
 * either template rendering or self-rendering. loadAd stores the container and requests a single
 * ad. On success the previous ad is destroyed, the first item is kept in mTTFeedAd, and showFeedAd
 * picks the render path from the ad's mediation manager. For template ads the view is added only
 * from the render-success callback after render() is called. For self-rendered ads FeedAdUtils
 * returns the view at once and it is added immediately. Load and render failures are only logged,
 * so the caller gets no signal back.
 */
package com.zenlatra.fishing1.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

/**
 * Draw信息流广告，支持模版渲染和自渲染两种方式
 */
public class MediationDraw {
    /**
     * Set only by a successful load. The first ad of the list is kept, and a later load destroys
     * and replaces it.
     */
    private TTFeedAd mTTFeedAd;

    /**
     * Assigned on each loadAd call and read inside asynchronous render callbacks, so it is the
     * container from the latest loadAd call at the moment the view is added.
     */
    private ViewGroup mFeedContainer;


    /**
     * 支持模板+自渲染类型广告
     */
    public void loadAd(Activity activity,String drawCodeId,ViewGroup container) {
        mFeedContainer = container;
        // The requested width is the full screen width in pixels and the height is 340 passed
        // through dp2px; setAdCount(1) asks for one ad, and only index 0 of the list is used
        // anyway.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(drawCodeId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), UIUtils.dp2px(activity, 340))
                .setAdCount(1)
                .build();
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("TTAdManagerHolder", "draw load fail, errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // A null or empty list is logged and ignored, leaving the earlier ad and its view
                // in place.
                if (list == null || list.size() <= 0) {
                    Log.d("TTAdManagerHolder", "draw load success, but list is null");
                    return;
                }
                Log.d("TTAdManagerHolder", "draw load success");
                // The old ad is destroyed before being replaced; on the first load the field is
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

       MediationNativeManager manager = mTTFeedAd.getMediationManager();
        // Without a mediation manager neither path runs and nothing is logged, so the container
        // keeps whatever it showed before.
        if (manager != null) {
            if (manager.isExpress()) {
                //模版渲染在模版广告加载结束刷新
                mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        Log.d("TTAdManagerHolder", "draw express render success");
                        // The callback reads the field again, so if a newer load has replaced the
                        // ad by then, the newer ad's view is the one added.
                        if (mTTFeedAd != null) {
                            //模版渲染在模版广告加载结束刷新
                            View draw = mTTFeedAd.getAdView();
                            // addView throws IllegalStateException for a view that still has a
                            // parent, so the view goes through removeFromParent before it is
                            // added.
                            UIUtils.removeFromParent(draw);
                            mFeedContainer.removeAllViews();
                            mFeedContainer.addView(draw);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        Log.d("TTAdManagerHolder", "draw express render fail, errCode: " + code + ", errMsg: " + message);
                    }

                    @Override
                    public void onAdClick() {
                        Log.d("TTAdManagerHolder", "draw express click");
                    }

                    @Override
                    public void onAdShow() {
                        Log.d("TTAdManagerHolder", "draw express show");
                    }
                });
                mTTFeedAd.render();
            } else {//自渲染
                // Self-render path: FeedAdUtils builds the view from the ad data here and attaches
                // the interaction listener, which only logs.
                View view = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, activity, null, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        Log.d("TTAdManagerHolder", "draw click");
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        Log.d("TTAdManagerHolder", "draw creative click");
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        Log.d("TTAdManagerHolder", "draw show");
                    }
                });
                // A null view is skipped, so the container keeps its old content.
                if (view != null) {
                    UIUtils.removeFromParent(view);//保证feed的view和父view分离。
                    mFeedContainer.removeAllViews();
                    mFeedContainer.addView(view);
                }
            }
        }
    }

    /**
     * Releases the most recently loaded ad; earlier ones were released when it replaced them.
     */
    public void destroy(){
        // Releases the current ad; the field keeps its reference.
        if (mTTFeedAd != null) {
            mTTFeedAd.destroy();
        }
    }
}
