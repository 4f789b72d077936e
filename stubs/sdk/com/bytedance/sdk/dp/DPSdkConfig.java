// Stand-in for the DP content SDK: start-up settings, only held.
package com.bytedance.sdk.dp;

import android.app.Application;

public class DPSdkConfig {
    boolean debug, disableABTest, newUser;
    int aliveSeconds, interestType;
    LuckConfig luckConfig;

    public static class Builder {
        private final DPSdkConfig c = new DPSdkConfig();

        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder disableABTest(boolean v) { c.disableABTest = v; return this; }
        public Builder newUser(boolean v) { c.newUser = v; return this; }
        public Builder aliveSeconds(int v) { c.aliveSeconds = v; return this; }
        public Builder interestType(int v) { c.interestType = v; return this; }
        public Builder luckConfig(LuckConfig v) { c.luckConfig = v; return this; }
        public DPSdkConfig build() { return c; }
    }

    public static class LuckConfig {
        Application application;
        boolean enableLuck;

        public LuckConfig application(Application v) { application = v; return this; }
        public LuckConfig enableLuck(boolean v) { enableLuck = v; return this; }
    }
}
