// Stand-in for the Pangle ad SDK (not served by any registry): the placeholder view its ads show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Ads here are only coloured boxes with a label, at least 80dp high, plus an optional × that runs
 * the close listener. whenShown fires on the first window attach, whether or not the view is
 * visible.
 */
final class AdPlaceholder {
    private AdPlaceholder() {
    }

    /** height: pixels, ViewGroup.LayoutParams.MATCH_PARENT, or 0 for wrap content. */
    static FrameLayout create(Context context, int color, String text, int height, View.OnClickListener onClose) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        root.setMinimumHeight((int) (80 * density));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));

        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            int pad = (int) (8 * density);
            close.setPadding(pad, pad, pad, pad);
            close.setOnClickListener(onClose);
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Runs once, the first time the view is attached to a window. */
    static void whenShown(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
