/*
 * Abstracts media SDK setup: init starts it, isDPInited reports readiness, and getDrawFragment
 * supplies the feed fragment.
 */
package com.zenlatra.fishing1.pangrowth.media;

import android.app.Application;

import androidx.fragment.app.Fragment;

public interface IMediaService {
    /**
     * 泛娱乐SDK初始化
     *
     * @param application Application
     */
    void init(Application application);

    boolean isDPInited();

    boolean hasDpSDK();

    Fragment getDrawFragment();

}
