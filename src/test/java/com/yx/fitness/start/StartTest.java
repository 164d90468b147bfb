/*
 * Covers the app's first screens against a FitnessServer started before and stopped after each
 * test. splash builds the welcome activity, advances the looper 4 s and returns the intent it
 * started. The first test follows that intent to the introduction pager and its last page's
 * button. The second marks the app as opened before and logs a user in. It then follows the intent
 * to Home, switches the radio buttons and checks which fragment is visible.
 */
package com.yx.fitness.start;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.yx.fitness.R;
import com.yx.fitness.TestSupport;
import com.yx.fitness.activity.HomeActivity;
import com.yx.fitness.activity.IntroductionActivity;
import com.yx.fitness.activity.LoginActivity;
import com.yx.fitness.activity.WelcomeActivity;
import com.yx.fitness.fragment.LifeFragment;
import com.yx.fitness.fragment.MainTwoFragment;
import com.yx.fitness.fragment.MineFragment;
import com.yx.fitness.hosts.FitnessServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: splash -> introduction on the first launch -> login; a returning user -> Home and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private FitnessServer server;

    @Before
    public void setUp() throws Exception {
        server = FitnessServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent splash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 4 s of looper time is meant to cover the splash delay; getNextStartedActivity returns
        // null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheIntroductionWhoseLastPageOpensLogin() {
        Intent next = splash();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.vp_intro);
        assertEquals(3, pager.getAdapter().getCount());
        // The button is on page index 2, the last of the 3 pages.
        pager.setCurrentItem(2);
        intro.findViewById(R.id.btn_vp_last).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningUserReachesHomeWhoseTabsShowTheirFragments() {
        // Putting true under first in the isFirst preferences is what the test relies on to skip
        // the introduction.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", Context.MODE_PRIVATE)
                .edit().putBoolean("first", true).commit();
        // With a user logged in, the splash is expected to go to Home instead of login.
        TestSupport.login(server.addUser("13800138000", "secret1").id, "13800138000");
        Intent next = splash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Idling lets the pending fragment transactions run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home, MainTwoFragment.class));
        ((RadioButton) home.findViewById(R.id.rbt_life)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home, LifeFragment.class));
        ((RadioButton) home.findViewById(R.id.rbt_mine)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home, MineFragment.class));
    }

    private static boolean visible(HomeActivity home, Class<? extends Fragment> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The fragment list can hold null entries, hence the check. isVisible needs the
            // fragment added, not hidden, and its view attached and visible.
            if (f != null && cls.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
