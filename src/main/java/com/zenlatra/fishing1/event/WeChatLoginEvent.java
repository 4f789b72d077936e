/*
 * Event object carrying a single public code string given at construction.
 */
package com.zenlatra.fishing1.event;

public class WeChatLoginEvent {
    public String code;

    public WeChatLoginEvent(String code){
        this.code = code;
    }
}
