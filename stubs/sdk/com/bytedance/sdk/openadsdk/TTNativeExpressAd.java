// Stand-in for the Pangle ad SDK (not served by any registry): TTNativeExpressAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    public static final int INTERACTION_TYPE = 0;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View adView;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /** Nothing to report to in the stand-in. */
    public void uploadDislikeEvent(String event) {
    }

    /**
     * The view is a placeholder that is ready at once, and onRenderSuccess and onRenderFail are
     * never called. The real express ad is rendered by render() and reports through those
     * callbacks.
     */
    public View getExpressAdView() {
        if (adView == null) {
            View view = AdPlaceholder.create(context, 0xFF3F51B5, "banner " + slot.getCodeId(),
                    slot.getImgAcceptedHeight(), v -> {
                        if (dislike != null) {
                            dislike.onSelected(0, "dislike", false);
                        }
                    });
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, INTERACTION_TYPE);
                }
            });
            AdPlaceholder.whenShown(view, () -> {
                if (listener != null) {
                    listener.onAdShow(view, INTERACTION_TYPE);
                }
            });
            adView = view;
        }
        return adView;
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        listener = null;
        dislike = null;
    }
}
