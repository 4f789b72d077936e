// Stand-in for the Pangle ad SDK (not served by any registry): TTNativeAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    final Context context;
    final AdSlot slot;
    final String kind;
    TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeAd(Context context, AdSlot slot, String kind) {
        this.context = context;
        this.slot = slot;
        this.kind = kind;
    }

    public String getTitle() {
        return kind + " " + slot.getCodeId();
    }

    public String getDescription() {
        return "Placeholder " + kind + " ad";
    }

    /** Reports the show right away; clicks on the given views are reported as they happen. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        listener.onAdShow(this);
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /** Nothing to report to in the stand-in. */
    public void uploadDislikeEvent(String event) {
    }

    void onDislikeClicked(View view) {
        if (dislike != null) {
            // A close tap goes straight to onSelected with the fixed position 0 and never calls
            // onShow or onCancel. The real SDK first shows a dialog of reasons to choose from.
            dislike.onSelected(0, "dislike", false);
        }
    }

    public void destroy() {
        dislike = null;
    }
}
