// Stand-in for the DP content SDK (not served by any registry): init keeps the config, start succeeds at once.
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean success, String msg);
    }

    private static DPSdkConfig sConfig;
    private static boolean sInited, sStarted;

    private DPSdk() {
    }

    public static void init(Context context, String settingsFile, DPSdkConfig config) {
        sConfig = config;
        sInited = true;
    }

    public static void start(StartListener listener) {
        sStarted = sInited;
        if (listener != null) {
            listener.onStartComplete(sStarted, sStarted ? "started" : "init() was not called");
        }
    }

    public static boolean isStartSuccess() { return sStarted; }
    public static IDPWidgetFactory factory() { return DPDrawFragment::new; }
}
