// Stand-in for the DJX drama SDK: told when a rewarded unlock ad has been verified.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public interface IDJXAdListener {
    void onRewardVerify(Map<String, Object> map);
}
