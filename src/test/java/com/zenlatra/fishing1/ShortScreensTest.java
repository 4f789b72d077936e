package com.zenlatra.fishing1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenlatra.fishing1.backend.Backend;
import com.zenlatra.fishing1.page.ShortPlayActivity;
import com.zenlatra.fishing1.page.ShortVideoActivity;
import com.zenlatra.fishing1.page.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * J26–J29: the short-video and short-drama screens opened from the game, their rewards and tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortScreensTest {
    /**
     * The tab URL passed to switch_tab. The tests expect it back unchanged, either as the game's
     * last loaded URL or as the result's url extra.
     */
    private static final String TAB = "https://app-host.example/app/fishing1.html#mine";

    private static <T extends Activity> T open(WebViewActivity web, Class<T> screen, String path, String openid) {
        // Clearing the path's entry first makes the wait below see only the post from this screen,
        // not one left by an earlier open.
        Backend.received.remove(path);
        WebViewActivity.Js2AndroidInterface js = Host.bridge(web, "Js2Android");
        js.save_openid(openid);
        if (screen == ShortVideoActivity.class) {
            js.open_short_video();
        } else {
            js.open_short_play();
        }
        // The game starts the screen for a result, so the intent comes from the started-for-result
        // queue; it is then used to build the real activity.
        Intent intent = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout));
        Host.idleUntil(() -> Backend.received.containsKey(path));
        Map<String, String> form = Backend.received.get(path);
        assertEquals(openid, form.get("userId"));
        // The sign must equal Cipher.encrypt of requestId and openid joined by an underscore;
        // requestId r1 with openid o1 gives the encryption of "r1_o1".
        assertEquals(Cipher.encrypt(activity, form.get("requestId") + "_" + openid), form.get("sign"));
        return activity;
    }

    /**
     * Waits only until some toast exists, then reads the amount from its custom view's tv_reward.
     * Each test calls this once, right after the first open, so the latest toast belongs to that
     * screen.
     */
    private static String rewardToast() {
        Host.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_reward)).getText().toString();
    }

    /**
     * Calls switch_tab by reflection because the two screens' bridges are different types. The
     * screen must then be finishing with RESULT_OK, and its result intent goes back to the caller.
     */
    private static Intent switchTab(Activity screen, Object nav) throws Exception {
        nav.getClass().getMethod("switch_tab", String.class).invoke(nav, TAB);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void shortVideosPostSignedRewardsAndTheirTabLoadsInTheGame() throws Exception {
        WebViewActivity web = Host.openGame();
        ShortVideoActivity video = open(web, ShortVideoActivity.class, "/app/api/short_video_callback.php", "o1");
        assertEquals("+10金币", rewardToast());
        Intent result = switchTab(video, Host.bridge(video, "Js2Android"));
        // Hands the result back to the game as if the screen had returned, using
        // ShortVideoActivity.startActivity(web) as the request intent so Robolectric can match it
        // to the pending request; the game then loads TAB.
        shadowOf(web).receiveResult(ShortVideoActivity.startActivity(web), Activity.RESULT_OK, result);
        assertEquals(TAB, Host.web(web).getLastLoadedUrl());

        ShortVideoActivity other = open(web, ShortVideoActivity.class, "/app/api/short_video_callback.php", "o1");
        ((ShortVideoActivity.Js2AndroidInterface) Host.bridge(other, "Js2Android")).open_short_play();
        assertEquals(ShortPlayActivity.class.getName(),
                shadowOf(other).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void shortDramasUnlockByAdAndPostSignedRewards() throws Exception {
        WebViewActivity web = Host.openGame();
        ShortPlayActivity play = open(web, ShortPlayActivity.class, "/app/api/short_play_callback.php", "o1");
        assertEquals("+20金币", rewardToast());
        assertEquals(TAB, switchTab(play, Host.bridge(play, "Js2Android")).getStringExtra("url"));

        ShortPlayActivity other = open(web, ShortPlayActivity.class, "/app/api/short_play_callback.php", "o1");
        ((ShortPlayActivity.Js2AndroidInterface) Host.bridge(other, "Js2Android")).open_short_video();
        assertEquals(ShortVideoActivity.class.getName(),
                shadowOf(other).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(other.isFinishing());

        // With no openid the server turns the reward down, and no coins are shown.
        Host.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        open(web, ShortPlayActivity.class, "/app/api/short_play_callback.php", "");
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
