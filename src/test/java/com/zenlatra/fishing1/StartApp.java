/*
 * Runs the start as a user sees it and prints each step rather than asserting. It starts
 * MainActivity through Host and lists the main layout's direct children, then clicks the button
 * and builds the game screen from the started intent. Finally it agrees to the privacy dialog and
 * waits until the config is saved to preferences. It fails only when a step throws, such as no
 * dialog being shown or the config not arriving within Host's ten seconds.
 */
package com.zenlatra.fishing1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlatra.fishing1.page.MainActivity;
import com.zenlatra.fishing1.page.WebViewActivity;
import com.zenlatra.fishing1.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): MainActivity as Android launches it, its button, then the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = Host.startMain();
        System.out.println("App started: " + App.application.getClass().getName());
        ViewGroup root = main.findViewById(R.id.main);
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i);
            // Views without an id print "-", since getResourceEntryName needs a real resource id.
            String id = view.getId() == View.NO_ID ? "-" : main.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            System.out.println("MainActivity shows " + view.getClass().getSimpleName() + " " + id + " " + text);
        }
        main.findViewById(R.id.button).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Unlike Host.openGame, there is no null check here, so a start without a privacy dialog
        // throws on the next line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(web.getClass().getSimpleName() + " opened, privacy dialog showing: " + dialog.isShowing());
        dialog.findViewById(R.id.confirm).performClick();
        // A non-empty short_play_gold in preferences is taken as the sign that the config answer
        // has been stored.
        Host.idleUntil(() -> !PreferencesUtil.getInstance().getString("short_play_gold", "").isEmpty());
        System.out.println("privacy agreed; config loaded: short_video_gold="
                + PreferencesUtil.getInstance().getString("short_video_gold", "")
                + ", short_play_gold=" + PreferencesUtil.getInstance().getString("short_play_gold", ""));
    }
}
