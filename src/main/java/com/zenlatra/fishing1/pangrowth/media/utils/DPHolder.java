/*
 * Creates a draw widget from the given parameters through the factory that DPSdk returns, fetched
 * again on every call.
 */
package com.zenlatra.fishing1.pangrowth.media.utils;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public class DPHolder {

    public static IDPWidget buildDrawWidget(DPWidgetDrawParams params){
        return getFactory().createDraw(params);
    }
    private static IDPWidgetFactory getFactory() {
        return DPSdk.factory();
    }
}
