// Stand-in for the DJX drama SDK: options for the drama draw feed.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/**
 * titleTopMargin is stored but, having no getter, is never read.
 */
public class DJXWidgetDrawParams {
    public int mDrawChannelType;
    private int titleTopMargin;
    private DJXDramaDetailConfig detailConfig;

    public static DJXWidgetDrawParams obtain() { return new DJXWidgetDrawParams(); }
    public DJXWidgetDrawParams titleTopMargin(int dp) { titleTopMargin = dp; return this; }
    public DJXWidgetDrawParams detailConfig(DJXDramaDetailConfig c) { detailConfig = c; return this; }
    public DJXDramaDetailConfig getDetailConfig() { return detailConfig; }
}
