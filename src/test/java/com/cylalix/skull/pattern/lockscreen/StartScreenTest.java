/*
 * Checks that StartScreen opens the first setup step not yet done, going by the _first_Perm1 and
 * second_Perm2 flags in their preference files: PermissionScreen1, then PermissionScreen2, then
 * LockSettingPreference.
 */
package com.cylalix.skull.pattern.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * A new StartScreen is built for each check, because the next screen is chosen when it is set
     * up.
     */
    private String nextScreen() {
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensTheFirstStepNotDone() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(PermissionScreen1.class.getName(), nextScreen());
        app.getSharedPreferences("PermissionPreference", Context.MODE_PRIVATE).edit().putBoolean("_first_Perm1", true).commit();
        assertEquals(PermissionScreen2.class.getName(), nextScreen());
        app.getSharedPreferences("AppPermissionPreference", Context.MODE_PRIVATE).edit().putBoolean("second_Perm2", true).commit();
        assertEquals(LockSettingPreference.class.getName(), nextScreen());
    }
}
