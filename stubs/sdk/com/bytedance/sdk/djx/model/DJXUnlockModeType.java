// Stand-in for the DJX drama SDK: unlock mode type.
package com.bytedance.sdk.djx.model;

public enum DJXUnlockModeType {
    UNLOCKTYPE_DEFAULT
}
