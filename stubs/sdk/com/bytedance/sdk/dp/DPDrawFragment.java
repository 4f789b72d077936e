// Stand-in for the DP content SDK: placeholder draw feed that reports one ad show when first resumed.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Nothing plays here: the first resume alone reports exactly one ad show, with a random request_id
 * as the map's only key.
 */
public class DPDrawFragment extends Fragment implements IDPWidget {
    private IDPAdListener adListener;
    private boolean adShown;

    public DPDrawFragment() {
    }

    DPDrawFragment(DPWidgetDrawParams params) {
        adListener = params == null ? null : params.adListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        TextView view = new TextView(inflater.getContext());
        view.setBackgroundColor(0xFFD6E4F0);
        view.setGravity(Gravity.CENTER);
        view.setText("DP draw feed");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adShown) {
            return;
        }
        adShown = true;
        if (adListener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", UUID.randomUUID().toString());
            adListener.onDPAdShow(map);
        }
    }

    @Override
    public Fragment getFragment() { return this; }

    @Override
    public void destroy() { adListener = null; }
}
