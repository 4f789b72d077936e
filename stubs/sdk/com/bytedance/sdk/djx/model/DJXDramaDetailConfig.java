// Stand-in for the DJX drama SDK: how drama details unlock episodes (mode and free count change nothing here).
package com.bytedance.sdk.djx.model;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public class DJXDramaDetailConfig {
    private IDJXDramaUnlockListener unlockListener;
    private IDJXAdListener adListener;

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode mode, int freeSet, IDJXDramaUnlockListener l) {
        DJXDramaDetailConfig c = new DJXDramaDetailConfig();
        c.unlockListener = l;
        return c;
    }

    public DJXDramaDetailConfig adListener(IDJXAdListener l) { adListener = l; return this; }
    public IDJXDramaUnlockListener getUnlockListener() { return unlockListener; }
    public IDJXAdListener getAdListener() { return adListener; }
}
