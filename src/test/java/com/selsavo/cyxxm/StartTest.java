/*
 * Runs the app's launch flow in tests: with the guide flag unset, the launcher hands off to a
 * three-page guide and then to Main. Once the flag is false, later starts show a splash that
 * either its skip button or a timed fade hands to Main. A splash banner opens an event page only
 * after Main has cached one. The guide flag in the preference store picks the branch, so each test
 * sets it or leaves it before starting. Frame callbacks are paused before every test, so the
 * splash animation moves only when a test advances the clock.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.selsavo.carcare.activity.EventDetailActivity;
import com.selsavo.carcare.activity.GuideActivity;
import com.selsavo.carcare.activity.MainActivity;
import com.selsavo.cyxxm.api.ApiResponse;
import com.selsavo.cyxxm.util.FileUtils;
import com.selsavo.cyxxm.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;


/** Jobs 1-3: the launcher's first-run guide, the splash, and the splash's event banner. */
public class StartTest extends AppTestBase {
    /**
     * Application context shared by the tests to reach the preference store and the app's file
     * storage.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Frames follow the clock, so the splash's 3 s fade takes 3 s of it. */
    @Before
    public void pauseFrames() {
        // With frames paused, animations advance only with the clock, which is why the fade test
        // below must step 2000 and then 1500 ms before Main appears.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void firstRunShowsGuideThenMain() {
        AppStart start = start(AppStart.class);
        Intent guideIntent = started(start, GuideActivity.class);
        assertTrue(start.isFinishing());

        // Built from the intent the launcher produced, so the guide sees the same extras; once it
        // is set up, the flag read with default true comes back false, so the next start goes to
        // the splash.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        assertFalse(PreferenceHelper.getInstance().getBoolean(guide, "showguide", true));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the third and last page; the 1000 ms advance lets the pager's scroll settle
        // before the swipe begins.
        pager.setCurrentItem(2);
        advance(1000);
        // a left fling on the last page enters the app, as its button does
        long t = SystemClock.uptimeMillis();
        // Down at x=300, move to 160, up at 20: a 280-pixel leftward drag within 40 ms, fast
        // enough to be read as a fling.
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 200, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 200, 0));
        assertEquals(MainActivity.class.getName(), next(guide));
        View startButton = null;
        // Only one page's start button is visible, so the loop leaves startButton on that one; if
        // no page showed it, the click below throws a NullPointerException.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.start);
            if (b.getVisibility() == View.VISIBLE)
                startButton = b;
        }
        startButton.performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunShowsSplashThatSkipsOrFadesToMain() {
        PreferenceHelper.getInstance().saveBoolean(app, "showguide", false);
        AppStart skipped = start(AppStart.class);
        assertTrue(skipped.findViewById(R.id.app_start_skip).isShown());
        assertNull(shadowOf(skipped).getNextStartedActivity());
        skipped.findViewById(R.id.app_start_skip).performClick();
        assertEquals(MainActivity.class.getName(), next(skipped));
        assertTrue(skipped.isFinishing());

        // No tap this time: 2000 ms in, nothing has started; by 3500 ms the 3 s fade has ended and
        // Main is next.
        AppStart faded = start(AppStart.class);
        advance(2000);
        assertNull(shadowOf(faded).getNextStartedActivity());
        advance(1500);
        assertEquals(MainActivity.class.getName(), next(faded));
    }

    @Test
    public void splashBannerOpensTheEventThatMainSaved() {
        PreferenceHelper.getInstance().saveBoolean(app, "showguide", false);
        // Before Main has run there is no cached event, so tapping the banner starts nothing and
        // the splash stays open.
        AppStart empty = start(AppStart.class);
        empty.findViewById(R.id.app_start_view).performClick();
        assertFalse(empty.isFinishing());

        // Starting Main writes the event info file and one image into the welcomeback cache; await
        // polls until the file exists.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(await(() -> app.getFileStreamPath("cache_loadpage_info").exists()));
        assertEquals(1, FileUtils.listFilesRecursively(FileUtils.createCacheDir(app, "welcomeback")).size());

        AppStart start = start(AppStart.class);
        assertNotNull(start.findViewById(R.id.app_start_view).getBackground());
        start.findViewById(R.id.app_start_view).performClick();
        // The most recent start comes first: the event page, over MainActivity.
        Intent event = started(start, EventDetailActivity.class);
        assertEquals(MainActivity.class.getName(), next(start));
        ApiResponse page = (ApiResponse) event.getSerializableExtra("pageinfo");
        // The event's message field holds a link that begins with the test server's base URL.
        assertTrue(page.message.startsWith(server.baseUrl()));
        assertTrue(start.isFinishing());
    }
}
