/*
 * Event object carrying one success flag, which is fixed by the constructor.
 */
package com.zenlatra.fishing1.event;

public class DJXInitEvent {
    private boolean isSuccess;

    public boolean isSuccess(){
        return isSuccess;
    }

    public DJXInitEvent(boolean isSuccess){
        this.isSuccess = isSuccess;
    }
}
