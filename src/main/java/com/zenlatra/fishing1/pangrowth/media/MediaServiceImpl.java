/*
 * Eager singleton implementation of IMediaService. init starts DJXHolder and then
 * MediaInitHelper.initDp, readiness is read from MediaInitHelper's static isDPStarted flag, and
 * each getDrawFragment call returns a new DrawFragment.
 */
package com.zenlatra.fishing1.pangrowth.media;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.zenlatra.fishing1.pangrowth.media.init.DJXHolder;
import com.zenlatra.fishing1.pangrowth.media.init.MediaInitHelper;

public class MediaServiceImpl implements IMediaService {

    private static MediaServiceImpl instance = new MediaServiceImpl();

    private MediaServiceImpl() {
    }

    public static MediaServiceImpl getInstance() {
        return instance;
    }

    @Override
    public void init(Application application) {
        DJXHolder.init(application);
        MediaInitHelper.initDp(application);
    }

    @Override
    public boolean isDPInited() {
        return MediaInitHelper.isDPStarted;
    }

    @Override
    public boolean hasDpSDK() {
        // Reports true unconditionally, with no runtime check.
        return true;
    }

    @Override
    public Fragment getDrawFragment() {
        return DrawFragment.newInstance();
    }
}
