/*
 * Robolectric tests that drive the lock flow end to end: a saved pattern is matched by touch
 * strokes on SimpleLockScreen, LockScreenService must bring that screen up when the screen turns
 * off, LockNotificationListening must raise skipMoveToFront only while a call notification is
 * posted, and the ad banner height must follow the container width. The static draw helper turns
 * cell numbers into one touch stroke, and LockSettingPreferenceTest also uses it for
 * SetPatternScreen. The tests read the screen's views and the service and listener flags through
 * static fields, so each test sets its preference before building the activity or service it
 * checks.
 */
package com.cylalix.skull.pattern.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;

import com.cylalix.skull.pattern.lockscreen.service.LockNotificationListening;
import com.cylalix.skull.pattern.lockscreen.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /** Draws the cells (row * 3 + column) on the view with one stroke of touch events. */
    static void draw(LockPatternView view, int... cells) {
        // An unmeasured view is 0 by 0, which would put every touch at the origin, so it is laid
        // out 300 by 300 pixels first; cell 5 (row 1, column 2) is then touched at x = (2 + 0.5) *
        // 100 = 250, y = (1 + 0.5) * 100 = 150, the centre of that cell.
        if (view.getWidth() == 0) {
            view.layout(0, 0, 300, 300);
        }
        // One timestamp serves as both the down time and the event time of every event in the
        // stroke.
        long time = SystemClock.uptimeMillis();
        // The loop runs one step past the last cell, and the clamped index reuses the last cell
        // for ACTION_UP: cells 0, 1, 2 give DOWN at 0, MOVE at 1, MOVE at 2 and UP at 2. An empty
        // array throws, since the index becomes -1.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    (cell % 3 + 0.5f) * view.getWidth() / 3, (cell / 3 + 0.5f) * view.getHeight() / 3, 0));
        }
    }

    @Test
    public void matchingPatternUnlocksAndOthersAreRefused() {
        // The pattern is stored as cell digits under the key "city" before the activity is built,
        // and commit writes it synchronously so the screen can read it at setup; 0124 is the whole
        // top row and then the centre.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("city", "0124").commit();
        ActivityController<SimpleLockScreen> controller = Robolectric.buildActivity(SimpleLockScreen.class).setup();
        SimpleLockScreen lockScreen = controller.get();

        // Three cells are one short of the minimum, so the screen asks for four dots; a wrong
        // four-cell pattern (5 instead of 4) gets the redraw message and leaves the activity open.
        draw(SimpleLockScreen.lockPatternView, 0, 1, 2);
        assertEquals("connect_4dots_message", SimpleLockScreen.lockInfoText.getText().toString());
        draw(SimpleLockScreen.lockPatternView, 0, 1, 2, 5);
        assertEquals("redraw_pattern_to_confirm_message", SimpleLockScreen.lockInfoText.getText().toString());
        assertFalse(lockScreen.isFinishing());

        // Only the stored sequence finishes the screen, and the locked flag is checked only after
        // the controller has run the activity through pause, stop and destroy.
        draw(SimpleLockScreen.lockPatternView, 0, 1, 2, 4);
        assertTrue(lockScreen.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(MyApplication.isLocked);
    }

    @Test
    public void serviceShowsTheLockScreenWhenTheScreenTurnsOff() {
        // Only create() is run, with no start command, so the running flag and the screen-off
        // reaction must come from creation alone.
        ServiceController<LockScreenService> controller = Robolectric.buildService(LockScreenService.class).create();
        assertTrue(LockScreenService.isRunning);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered on the main looper, so it is idled before asking which activity
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleLockScreen.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service rather
        // than from an activity context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        controller.destroy();
        assertFalse(LockScreenService.isRunning);
    }

    /**
     * Builds a notification that differs only by category: package, id 1, no tag, this process's
     * uid and user, and post time 0 are fixed, so the listener can tell them apart by category
     * alone.
     */
    private static StatusBarNotification notification(String category) {
        Notification notification = new Notification();
        notification.category = category;
        return new StatusBarNotification("pkg", "pkg", 1, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, 0);
    }

    @Test
    public void listenerStepsAsideOnlyWhileACallIsPosted() {
        // Removing a message notification must not clear the flag that a call set; only removing
        // the call clears it.
        LockNotificationListening listener = Robolectric.buildService(LockNotificationListening.class).create().get();
        listener.onNotificationPosted(notification(Notification.CATEGORY_MESSAGE));
        assertFalse(LockNotificationListening.skipMoveToFront);
        listener.onNotificationPosted(notification(Notification.CATEGORY_CALL));
        assertTrue(LockNotificationListening.skipMoveToFront);
        listener.onNotificationRemoved(notification(Notification.CATEGORY_MESSAGE));
        assertTrue(LockNotificationListening.skipMoveToFront);
        listener.onNotificationRemoved(notification(Notification.CATEGORY_CALL));
        assertFalse(LockNotificationListening.skipMoveToFront);
    }

    @Test
    public void bannerHeightFollowsTheContainerWidth() {
        SimpleLockScreen lockScreen = Robolectric.buildActivity(SimpleLockScreen.class).setup().get();
        float density = lockScreen.getResources().getDisplayMetrics().density;
        // The expected cap is 15% of the screen height in dp, at most 90: on a 470 dp tall screen
        // it is round(70.5) = 71, so widths 200, 400 and 1000 dp expect heights 50, 63 and 71 dp.
        int screenHeightDp = Math.round(lockScreen.getResources().getDisplayMetrics().heightPixels / density);
        int cap = Math.min(90, Math.round(screenHeightDp * 0.15f));
        int[][] widthsAndHeights = {{200, 50}, {400, Math.min(63, cap)}, {1000, Math.min(124, cap)}};
        for (int[] widthAndHeight : widthsAndHeights) {
            // The container is laid out to each width in pixels; its height of 10 plays no part in
            // the expected values.
            lockScreen.adContainer.layout(0, 0, Math.round(widthAndHeight[0] * density), 10);
            SimpleLockScreen.configureAdBanner(lockScreen);
            // Heights are compared in pixels, the dp value times the density, rounded.
            assertEquals(Math.round(widthAndHeight[1] * density), lockScreen.adView.getMinimumHeight());
        }
    }
}
