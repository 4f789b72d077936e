// Stand-in for the DP content SDK: options for the draw feed.
package com.bytedance.sdk.dp;

public class DPWidgetDrawParams {
    int titleTopMargin;
    IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() { return new DPWidgetDrawParams(); }
    public DPWidgetDrawParams titleTopMargin(int dp) { titleTopMargin = dp; return this; }
    public DPWidgetDrawParams adListener(IDPAdListener l) { adListener = l; return this; }
}
