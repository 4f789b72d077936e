/*
 * Plain data holder with only public mutable fields and no behavior, carrying identifiers, integer
 * timing and gold values, version data, and update and notice text.
 */
package com.zenlatra.fishing1.bean;

public class ConfigBean {
    public String app_id;
    public int first_time;
    public int suc_time;
    public int fail_time;
    public String reward_ad;
    public String insert_ad;

    public String feed_ad;

    public String apkUrl;
    public String updateMessage;
    public String notic_title;
    public String notic_content;

    public int versionCode;
    public String versionName;
    public int short_play_gold;

    public int short_video_gold;
}
