// Stand-in for the Pangle ad SDK (not served by any registry): TTFeedAd.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/**
 * Imitates a Pangle feed ad whose view is a local placeholder built from the slot's code id and
 * sizes, whereas the Pangle SDK shows the loaded ad's content.
 */
public class TTFeedAd extends TTNativeAd {
    private final MediationNativeManager manager;
    private MediationExpressRenderListener renderListener;
    private View adView;

    TTFeedAd(Context context, AdSlot slot, String kind) {
        super(context, slot, kind);
        manager = new MediationNativeManager(slot.isExpressAd());
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render() {
        if (renderListener == null) {
            return;
        }
        if (manager.isExpress()) {
            renderListener.onRenderSuccess(getAdView(), slot.getExpressViewAcceptedWidth(),
                    slot.getExpressViewAcceptedHeight(), true);
        } else {
            renderListener.onRenderFail(null, "self-rendered ad, nothing to render", 1);
        }
    }

    public View getAdView() {
        if (adView == null) {
            int height = manager.isExpress()
                    ? AdPlaceholder.dp(context, slot.getExpressViewAcceptedHeight())
                    : slot.getImgAcceptedHeight();
            View view = AdPlaceholder.create(context, "draw".equals(kind) ? 0xFF795548 : 0xFF009688,
                    kind + " " + slot.getCodeId(), height, this::onDislikeClicked);
            view.setOnClickListener(v -> {
                if (renderListener != null) {
                    renderListener.onAdClick();
                }
            });
            AdPlaceholder.whenShown(view, () -> {
                if (renderListener != null) {
                    renderListener.onAdShow();
                }
            });
            adView = view;
        }
        return adView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        renderListener = null;
    }
}
