// Stand-in for the DJX drama SDK: a drama as the unlock flow sees it.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;

    public DJXDrama(long id) {
        this.id = id;
    }
}
