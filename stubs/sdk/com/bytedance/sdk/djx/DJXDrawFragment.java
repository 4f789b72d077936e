// Stand-in for the DJX drama SDK: placeholder feed; when first resumed it reaches a locked episode.
package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The feed is only a tinted label. On the first resume with an unlock listener it starts an unlock
 * for a fixed drama id 1, and an AD confirmation reports one reward verify with a random
 * request_id, then SUCCESS.
 */
public class DJXDrawFragment extends Fragment implements IDJXWidget {
    private DJXDramaDetailConfig config;
    private boolean reachedLock, unlocked;

    public DJXDrawFragment() {
    }

    DJXDrawFragment(DJXWidgetDrawParams params) {
        config = params == null ? null : params.getDetailConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        TextView view = new TextView(inflater.getContext());
        view.setBackgroundColor(0xFFE8DDF2);
        view.setGravity(Gravity.CENTER);
        view.setText("DJX drama feed");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        IDJXDramaUnlockListener unlock = config == null ? null : config.getUnlockListener();
        if (reachedLock || unlock == null) {
            return;
        }
        reachedLock = true;
        DJXDrama drama = new DJXDrama(1L);
        Map<String, Object> map = new HashMap<>();
        unlock.unlockFlowStart(drama, info -> {
            if (unlocked || info == null || info.getMethod() != DJXDramaUnlockMethod.METHOD_AD) {
                return;
            }
            unlocked = true;
            if (config != null && config.getAdListener() != null) {
                Map<String, Object> reward = new HashMap<>();
                reward.put("request_id", UUID.randomUUID().toString());
                config.getAdListener().onRewardVerify(reward);
            }
            unlock.unlockFlowEnd(drama, IDJXDramaUnlockListener.UnlockErrorStatus.SUCCESS, map);
        }, map);
    }

    @Override
    public Fragment getFragment() { return this; }

    @Override
    public void destroy() { config = null; }
}
