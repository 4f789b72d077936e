package com.zenlatra.fishing1;

import android.app.Application;

import com.zenlatra.fishing1.pangrowth.media.MediaServiceImpl;
import com.zenlatra.fishing1.utils.PreferencesUtil;

public class App extends Application {
    public static App application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        PreferencesUtil.getInstance().setContext(this);
        MediaServiceImpl.getInstance().init(this);
    }
}
