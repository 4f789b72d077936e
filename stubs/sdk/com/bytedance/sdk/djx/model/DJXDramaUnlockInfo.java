// Stand-in for the DJX drama SDK: an unlock answer; only the method is kept, nothing else is read.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    private final DJXDramaUnlockMethod method;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean b1,
                              String s, boolean b2, DJXUnlockModeType modeType) {
        this.method = method;
    }

    public DJXDramaUnlockMethod getMethod() { return method; }
}
