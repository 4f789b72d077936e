package com.zenlatra.fishing1.ad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the view of a self-rendered feed ad: title, description and an image block.
 */
public class FeedAdUtils {

    public static View getFeedAdFromFeedInfo(TTFeedAd ad, Activity activity, ViewGroup parent,
                                             TTNativeAd.AdInteractionListener listener) {
        if (ad == null || activity == null) {
            return null;
        }
        int pad = UIUtils.dp2px(activity, 8);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);

        TextView description = new TextView(activity);
        description.setText(ad.getDescription());
        root.addView(description);

        View image = new View(activity);
        image.setBackgroundColor(Color.LTGRAY);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(activity, 160)));

        // The whole card reports clicks; the image is the creative.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(root);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(image);
        ad.registerViewForInteraction(root, clickViews, creativeViews, listener);

        if (parent != null) {
            parent.addView(root);
        }
        return root;
    }
}
