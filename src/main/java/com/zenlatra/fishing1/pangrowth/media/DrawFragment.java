/*
 * Embeds the DP SDK's draw-feed widget in a fragment, built either at view creation if the SDK has
 * already started or when a successful DPInitEvent arrives over EventBus. Both paths go through
 * init, whose flag ensures the build happens once. initDrawWidget retries every 100 ms through the
 * root view until MediaServiceImpl reports the SDK started, sets the title margin from the status
 * bar and commits the widget fragment into frame_layout through the child fragment manager.
 * Resume, pause, visibility hints and hide changes are forwarded to the widget fragment, and
 * onDestroy releases the widget and the EventBus registration.
 */
package com.zenlatra.fishing1.pangrowth.media;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.zenlatra.fishing1.R;
import com.zenlatra.fishing1.event.DPInitEvent;
import com.zenlatra.fishing1.pangrowth.media.utils.DPHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DrawFragment extends Fragment {
    public static DrawFragment newInstance() {
        return new DrawFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_* attributes are not applied and
        // the host container decides the sizing.
        return LayoutInflater.from(getContext()).inflate(R.layout.media_fragment_wrapper, null,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and onViewCreated runs again
        // whenever the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (DPSdk.isStartSuccess()) {
            init();
        }
    }

    /**
     * The default Subscribe mode delivers on the posting thread, so init runs on whichever thread
     * posts the event.
     */
    @Subscribe
    public void dpInitEvent(final DPInitEvent event) {
        if (event.isSuccess()) {
            init();
        }
    }

    private void init() {
        if (isInited) {
            return;
        }

        initDrawWidget();
        isInited = true;
    }

    /**
     * 初始化视频流
     **/
    private void initDrawWidget() {
        if (!MediaServiceImpl.getInstance().isDPInited()) {
            // 尚未初始化完成，稍后重试
            getView().postDelayed(this::initDrawWidget, 100);
            return;
        }

        DPWidgetDrawParams paramsBuilder = DPWidgetDrawParams.obtain();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            int statusBarHeight = getStatusBarHeight(activity);
            // For a 72 px status bar at density 3.0, px2dp gives 72 / 3 + 0.5 = 24.5, truncated to
            // 24 dp.
            paramsBuilder.titleTopMargin(px2dp(activity, (float) statusBarHeight));
        }
        mIDPWidget = DPHolder.buildDrawWidget(paramsBuilder);
        // Copies the current visibility hint, so a widget built while this fragment is off-screen
        // starts in the matching state.
        mIDPWidget.getFragment().setUserVisibleHint(getUserVisibleHint());
        // If the fragment was detached before a retry succeeded, the commit is skipped but the
        // widget is still kept for onDestroy.
        if (isAdded()) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.frame_layout, mIDPWidget.getFragment());
            transaction.commitAllowingStateLoss();
        }
    }

    private IDPWidget mIDPWidget = null;

    private boolean isInited = false;

    /**
     * 将px值转换为dp值
     *
     * @param pxVal px值
     * @return dp值
     */
    private int px2dp(Activity activity, Float pxVal) {
        final float scale = getDisplayMetrics(activity).density;
        // Adding 0.5 before the int cast rounds to the nearest dp for positive values instead of
        // always truncating down.
        return (int) (pxVal / scale + 0.5f);
    }

    private DisplayMetrics getDisplayMetrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }

    private static int getStatusBarHeight(Activity context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; if it is missing the id is
        // 0 and the height stays 0, giving no title margin.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIDPWidget != null) {
            mIDPWidget.getFragment().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIDPWidget != null) {
            mIDPWidget.getFragment().onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIDPWidget != null) {
            // The widget fragment is not a child until committed, and the hint is also used before
            // that, so visibility changes are passed on by hand.
            mIDPWidget.getFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mIDPWidget != null) {
            mIDPWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }

        // Registration happens in onViewCreated but is removed only here, so events can still
        // reach this fragment while its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
