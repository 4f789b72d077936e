// Stand-in for the DJX drama SDK: unlock ad mode.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_COMMON
}
