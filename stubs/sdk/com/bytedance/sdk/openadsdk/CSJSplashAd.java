// Stand-in for the Pangle ad SDK (not served by any registry): CSJSplashAd.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {
    private final Context context;
    private final AdSlot slot;
    private View splashView;

    CSJSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * Returns a coloured placeholder labelled with the code id, made once and then reused, rather
     * than a loaded splash creative.
     */
    public View getSplashView() {
        if (splashView == null) {
            splashView = AdPlaceholder.create(context, 0xFFE91E63, "splash " + slot.getCodeId(),
                    ViewGroup.LayoutParams.MATCH_PARENT, null);
        }
        return splashView;
    }
}
