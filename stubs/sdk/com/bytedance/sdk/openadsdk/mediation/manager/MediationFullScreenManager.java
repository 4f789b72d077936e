// Stand-in for the Pangle ad SDK (not served by any registry): MediationFullScreenManager.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationFullScreenManager {
    /** The stand-in holds nothing to release. */
    public void destroy() {
    }
}
