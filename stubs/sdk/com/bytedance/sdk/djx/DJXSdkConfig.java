// Stand-in for the DJX drama SDK: start-up settings, only held.
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    boolean debug, newUser;

    public static class Builder {
        private final DJXSdkConfig c = new DJXSdkConfig();

        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder newUser(boolean v) { c.newUser = v; return this; }
        public DJXSdkConfig build() { return c; }
    }
}
