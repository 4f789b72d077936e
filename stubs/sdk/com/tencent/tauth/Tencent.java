// Stand-in for the QQ open SDK (not served by any registry): a share completes when the bundle has what its req_type needs.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.List;

public class Tencent {
    private static boolean sPermissionGranted;

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent();
    }

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        int type = params.getInt("req_type");
        String image = params.getString("imageLocalUrl");
        boolean ok = type == 1 ? has(params.getString("targetUrl"))
                : type == 5 && has(image) && new File(image).isFile();
        // Unlike the real SDK, which hands the share to QQ and reports later through the activity
        // result, this stub answers synchronously and never calls onCancel or onWarning.
        answer(params, sPermissionGranted && ok, type, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        int type = params.getInt("req_type");
        List<String> images = params.getStringArrayList("imageUrl");
        boolean ok = type == 3 && (has(params.getString("targetUrl")) || images != null && !images.isEmpty());
        answer(params, sPermissionGranted && ok, type, listener);
    }

    private static boolean has(String s) {
        return s != null && !s.isEmpty();
    }

    private static void answer(Bundle params, boolean ok, int type, IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onComplete(params);
        } else {
            listener.onError(new UiError(-6, "share params incomplete", "req_type " + type));
        }
    }
}
