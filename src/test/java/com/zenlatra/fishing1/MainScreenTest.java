/*
 * Starts MainActivity through Host.startMain and drives it directly. The tests check the
 * application singleton, the preferences and the media SDK flags after start, and that the button
 * opens WebViewActivity. They invoke the ad button handlers by reflection and read what each one
 * puts into ad_container, and check the interstitial and reward through logged lines. Each test
 * starts its own MainActivity.
 */
package com.zenlatra.fishing1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlatra.fishing1.page.MainActivity;
import com.zenlatra.fishing1.page.WebViewActivity;
import com.zenlatra.fishing1.pangrowth.media.MediaServiceImpl;
import com.zenlatra.fishing1.pangrowth.media.init.DJXHolder;
import com.zenlatra.fishing1.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * J1–J8 and J30: the app's start and MainActivity's ad test buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Calls the public handler of that name with a null View, so the handler must be public, take
     * one View and not use its argument. It then idles the main looper so posted work runs, and
     * returns the text of the first ad view in ad_container, or null when the container is empty.
     */
    private String shown(MainActivity main, String handler) throws Exception {
        MainActivity.class.getMethod(handler, android.view.View.class).invoke(main, (Object) null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = main.findViewById(R.id.ad_container);
        if (container.getChildCount() == 0) {
            return null;
        }
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        // Takes the second child when the ad view has more than two children, and otherwise the
        // first; a three-child view yields the text of child 1. The chosen child must be a
        // TextView, or the cast throws.
        return ((TextView) ad.getChildAt(ad.getChildCount() > 2 ? 1 : 0)).getText().toString();
    }

    @Test
    public void appStartsWithItsPreferencesAndMediaSdks() {
        MainActivity main = Host.startMain();
        assertEquals(RuntimeEnvironment.getApplication(), App.application);
        PreferencesUtil.getInstance().putString("openid", "u1");
        assertEquals("u1", PreferencesUtil.getInstance().getString("openid", ""));
        assertTrue(MediaServiceImpl.getInstance().isDPInited());
        assertTrue(DJXHolder.isDJXStarted);
        main.findViewById(R.id.button).performClick();
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashBannerAndDrawShowInTheContainerAndFeedShowsNothing() throws Exception {
        MainActivity main = Host.startMain();
        // feed runs first, while the container is still empty, because shown always reads child 0
        // and a view left there by an earlier handler would be read instead.
        assertEquals(null, shown(main, "feed"));
        assertTrue(shown(main, "splash").startsWith("splash"));
        assertEquals("banner YOUR_BANNER_AD_ID", shown(main, "banner"));
        assertTrue(shown(main, "draw").contains("draw"));
    }

    @Test
    public void interstitialAndRewardShowOnceLoaded() throws Exception {
        MainActivity main = Host.startMain();
        shown(main, "interstitial");
        shown(main, "reward");
        // These two ads are checked through log lines under the TTAdManagerHolder tag, not through
        // the container; the whole log is the failure message.
        String logs = ShadowLog.getLogsForTag("TTAdManagerHolder").toString();
        assertTrue(logs, logs.contains("InterstitialFull onAdShow"));
        assertTrue(logs, logs.contains("reward show"));
    }

    @Test
    public void drawFragmentPutsTheDpFeedIntoItsFrame() {
        MainActivity main = Host.startMain();
        Fragment fragment = MediaServiceImpl.getInstance().getDrawFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.ad_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Detaching and re-attaching destroys and rebuilds the fragment's view, so the assertion
        // checks that the DP feed is put back into frame_layout after a view rebuild, not only on
        // first creation.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertNotNull(fragment.getChildFragmentManager().findFragmentById(R.id.frame_layout));
    }
}
