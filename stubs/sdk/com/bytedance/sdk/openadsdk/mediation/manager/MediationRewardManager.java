// Stand-in for the Pangle ad SDK (not served by any registry): MediationRewardManager.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationRewardManager {
    private static final String SHOWN_ECPM = "12.5";
    private boolean shown;

    /** Called by the reward ad when it is shown. */
    public void onShown() {
        shown = true;
    }

    /** getEcpm() is null until the ad was shown. */
    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(shown ? SHOWN_ECPM : null);
    }

    public void destroy() {
        shown = false;
    }
}
