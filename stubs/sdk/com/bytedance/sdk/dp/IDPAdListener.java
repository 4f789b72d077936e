// Stand-in for the DP content SDK: told when the feed shows an ad.
package com.bytedance.sdk.dp;

import java.util.Map;

public interface IDPAdListener {
    void onDPAdShow(Map<String, Object> map);
}
