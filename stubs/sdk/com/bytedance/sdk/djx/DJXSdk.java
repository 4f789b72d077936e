// Stand-in for the DJX drama SDK (not served by any registry): init keeps the config, start succeeds at once.
package com.bytedance.sdk.djx;

import android.content.Context;

public final class DJXSdk {
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String msg, Throwable error);
    }

    private static DJXSdkConfig sConfig;
    private static boolean sInited, sStarted;

    private DJXSdk() {
    }

    public static void init(Context context, String settingsFile, DJXSdkConfig config) {
        sConfig = config;
        sInited = true;
    }

    public static void start(StartListener listener) {
        sStarted = sInited;
        if (listener != null) {
            listener.onStartComplete(sStarted, sStarted ? "started" : "init() was not called", null);
        }
    }

    public static boolean isStartSuccess() { return sStarted; }
    public static IDJXWidgetFactory factory() { return DJXDrawFragment::new; }
}
