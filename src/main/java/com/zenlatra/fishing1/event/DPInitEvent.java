/*
 * Event object carrying one success flag, which is set once in the constructor.
 */
package com.zenlatra.fishing1.event;

public class DPInitEvent {
    private boolean isSuccess;

    public boolean isSuccess(){
        return isSuccess;
    }

    public DPInitEvent(boolean isSuccess){
        this.isSuccess = isSuccess;
    }
}
