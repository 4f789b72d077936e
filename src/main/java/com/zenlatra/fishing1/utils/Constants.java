/*
 * Shared string constants: app identifiers for WeChat and QQ, and the key names for first-open,
 * first-fishing, gold, playback and openid values.
 */
package com.zenlatra.fishing1.utils;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String FIRST_OPEN = "firstOpen";
    public static final String FIRST_FISHING = "firstFishing";
    public static final String SHORT_VIDEO_GOLD = "short_video_gold";
    public static final String SHORT_PLAY_GOLD = "short_play_gold";
    public static final String VIDEO_IS_PLAY = "videoIsPlay";
    public static final String OPENID = "openid";
}
