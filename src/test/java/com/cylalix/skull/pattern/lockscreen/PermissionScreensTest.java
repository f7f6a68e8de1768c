/*
 * Robolectric tests for the two permission steps: PermissionScreen1 sends the user to the overlay
 * permission settings, and PermissionScreen2 to the notification listener settings. Each screen
 * watches for its permission, stores a done flag in its own preference file and marks its intent
 * with ScreenNxt. The test then builds a new screen from that intent to check that the relaunched
 * step moves on: to PermissionScreen2 after a short delay, or to LockSettingPreference on the
 * button.
 */
package com.cylalix.skull.pattern.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    @Test
    public void overlayStepOpensTheSettingsAndMovesOnOnceAllowed() {
        PermissionScreen1 screen = Robolectric.buildActivity(PermissionScreen1.class).setup().get();
        screen.findViewById(R.id.getStartedBtn).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());

        AppOpsManager appOps = screen.getSystemService(AppOpsManager.class);
        // Granting the overlay app-op on the shadow is what the screen reacts to; the done flag
        // _first_Perm1 must be stored at once, with no idling of the looper.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(screen.getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE).getBoolean("_first_Perm1", false));
        // TaskStackBuilder relaunches this intent, which Robolectric does not record.
        Intent relaunch = screen.getIntent();
        assertTrue(relaunch.getBooleanExtra("ScreenNxt", false));

        PermissionScreen1 next = Robolectric.buildActivity(PermissionScreen1.class, relaunch).setup().get();
        // The relaunched screen moves on after a posted delay, so main looper time is advanced 450
        // ms before the next activity is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(PermissionScreen2.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void notificationStepOpensTheSettingsThenContinueOpensTheLockSettings() {
        PermissionScreen2 screen = Robolectric.buildActivity(PermissionScreen2.class).setup().get();
        screen.findViewById(R.id.getStartedBtn2).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());

        // The listener is enabled by writing its component into the secure setting and notifying
        // the URI the screen observes; idling then delivers the change to its observer.
        Settings.Secure.putString(screen.getContentResolver(), "enabled_notification_listeners",
                screen.getPackageName() + "/.service.LockNotificationListening");
        screen.getContentResolver().notifyChange(screen.notificationListenersUri, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSharedPreferences("AppPermissionPreference", Context.MODE_PRIVATE).getBoolean("second_Perm2", false));
        Intent relaunch = screen.getIntent();
        assertTrue(relaunch.getBooleanExtra("ScreenNxt", false));

        PermissionScreen2 next = Robolectric.buildActivity(PermissionScreen2.class, relaunch).setup().get();
        // On the relaunched screen the same button opens LockSettingPreference and finishes,
        // instead of opening the settings again.
        next.findViewById(R.id.getStartedBtn2).performClick();
        assertEquals(LockSettingPreference.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }
}
