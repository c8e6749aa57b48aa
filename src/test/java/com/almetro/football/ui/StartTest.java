/*
 * Checks the first screens. The splash waits two seconds, then opens the guide on first use or the
 * main screen once use is marked. The guide pages through five pages, with a dot for each and a
 * start button only on the last.
 */
package com.almetro.football.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.almetro.football.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String launchedAfterSplash() {
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Nothing starts before the delay runs out.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensGuideOnFirstUseAndMainAfterwards() {
        assertEquals(LeadPageActivity.class.getName(), launchedAfterSplash());
        // Marks the app as used, as the main screen does when it opens, so the next splash skips
        // the guide.
        PreferenceUtil.markUsed(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), launchedAfterSplash());
    }

    @Test
    public void guideShowsFivePagesWithDotsAndButtonOnTheLast() {
        LeadPageActivity guide = Robolectric.buildActivity(LeadPageActivity.class).setup().get();
        assertEquals(5, guide.viewPager.getAdapter().getCount());
        assertEquals(5, guide.dotLayout.getChildCount());
        for (int page = 0; page < 5; page++) {
            guide.viewPager.setCurrentItem(page, false);
            for (int dot = 0; dot < 5; dot++) {
                // Exactly the current page's dot is enabled.
                assertEquals(dot == page, guide.dotLayout.getChildAt(dot).isEnabled());
            }
            assertEquals(page == 4 ? View.VISIBLE : View.GONE, guide.button.getVisibility());
        }
        guide.viewPager.setCurrentItem(3, false);
        // Leaving the last page hides the button again.
        assertEquals(View.GONE, guide.button.getVisibility());

        guide.viewPager.setCurrentItem(4, false);
        // The button opens the main screen and finishes the guide.
        guide.button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
