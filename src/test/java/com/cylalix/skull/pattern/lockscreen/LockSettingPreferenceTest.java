package com.cylalix.skull.pattern.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.cylalix.skull.pattern.lockscreen.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LockSettingPreferenceTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets a freshly set-up settings
     * activity and the default preferences it writes to.
     */
    private final LockSettingPreference settings = Robolectric.buildActivity(LockSettingPreference.class).setup().get();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(settings);

    /**
     * Gives the resource id that the toggle's drawable was created from, so the test can tell the
     * on and of images apart.
     */
    private int shownImage() {
        return shadowOf(settings.pinToggleImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void turningTheLockOnAsksForAPatternFirstAndOffStopsIt() {
        // Turning the lock on does not set the flag at once: it first starts SetPatternScreen for
        // a result and leaves PinCodeLockScreen false until that result comes back OK.
        settings.findViewById(R.id.screenLockPinBar).performClick();
        ShadowActivity.IntentForResult setPattern = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SetPatternScreen.class.getName(), setPattern.intent.getComponent().getClassName());
        assertFalse(preferences.getBoolean("PinCodeLockScreen", false));

        // An OK result sets both lock flags, shows the on image and starts LockScreenService.
        shadowOf(settings).receiveResult(setPattern.intent, Activity.RESULT_OK, null);
        assertTrue(preferences.getBoolean("PinCodeLockScreen", false));
        assertTrue(preferences.getBoolean("LockScreenUnlock", false));
        assertEquals(R.drawable.on, shownImage());
        assertEquals(LockScreenService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());

        // A second click turns the lock off without asking for a pattern, clears both flags, shows
        // the of image and stops the service.
        settings.findViewById(R.id.screenLockPinBar).performClick();
        assertFalse(preferences.getBoolean("PinCodeLockScreen", false));
        assertFalse(preferences.getBoolean("LockScreenUnlock", false));
        assertEquals(R.drawable.of, shownImage());
        assertEquals(LockScreenService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void reopeningWithTheLockOnShowsItOn() {
        // Both flags are committed before a second activity is built, so the toggle state must
        // come from the preferences read at setup.
        preferences.edit().putBoolean("LockScreen1", true).putBoolean("PinCodeLockScreen", true).commit();
        LockSettingPreference reopened = Robolectric.buildActivity(LockSettingPreference.class).setup().get();
        assertEquals(R.drawable.on, shadowOf(reopened.pinToggleImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void setPatternSavesOnlyAConfirmedPattern() {
        ActivityController<SetPatternScreen> controller = Robolectric.buildActivity(SetPatternScreen.class).setup();
        SetPatternScreen screen = controller.get();
        // Two cells are too few: the screen asks for four dots and keeps Continue disabled.
        LockScreenTest.draw(screen.lockPatternView, 0, 1);
        assertEquals("connect_4dots_message", screen.lockInfoText.getText().toString());
        assertFalse(screen.continueButton.isEnabled());

        // 0125 is drawn and accepted with Continue; a different pattern, 0124, must then get the
        // redraw message, save nothing and keep the screen open.
        LockScreenTest.draw(screen.lockPatternView, 0, 1, 2, 5);
        screen.continueButton.performClick();
        LockScreenTest.draw(screen.lockPatternView, 0, 1, 2, 4);
        assertEquals("redraw_pattern_to_confirm_message", screen.lockInfoText.getText().toString());
        assertEquals("", preferences.getString("city", ""));
        assertFalse(screen.isFinishing());

        // Redrawing 0125 saves it as the digits of its cells, returns RESULT_OK and finishes.
        LockScreenTest.draw(screen.lockPatternView, 0, 1, 2, 5);
        assertEquals("0125", preferences.getString("city", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backgroundChoiceIsSavedForTheLockScreen() {
        settings.findViewById(R.id.background).performClick();
        // The third item (index 2) is saved as theme 3 in the SettingPreference file; reading with
        // a default of 1 means the 3 can only come from the write.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(3, settings.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).getInt("selecttheme", 1));
    }

    @Test
    public void changePatternSharePrivacyAndDefaultLockRowsOpenTheirScreens() {
        settings.findViewById(R.id.changePinKeyBar).performClick();
        assertEquals(SetPatternScreen.class.getName(),
                shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Share opens a chooser wrapping an ACTION_SEND intent whose text ends with this package's
        // id parameter.
        settings.findViewById(R.id.shareApp).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + settings.getPackageName()));

        settings.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(settings.getString(R.string.privacy_policy_url), privacy.getDataString());

        // The default lock row opens the system security settings.
        settings.findViewById(R.id.default_lock).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void allowingTheBatteryExemptionAsksForItAndUpdatesTheCheckbox() {
        // The battery row first shows a tips panel; Deny only hides it, while Allow hides it and
        // asks the system to exempt this package from battery optimisation.
        View tips = settings.findViewById(R.id.batteryInfoTips);
        settings.findViewById(R.id.batteryOptiBar).performClick();
        assertEquals(View.VISIBLE, tips.getVisibility());
        settings.findViewById(R.id.denyBtn).performClick();
        assertEquals(View.GONE, tips.getVisibility());

        settings.findViewById(R.id.batteryOptiBar).performClick();
        settings.findViewById(R.id.allowBtn).performClick();
        assertEquals(View.GONE, tips.getVisibility());
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.intent.getAction());
        assertEquals("package:" + settings.getPackageName(), request.intent.getDataString());

        // The exemption is granted on the PowerManager shadow before the OK result is delivered,
        // so the screen sees it granted when it stores batteryStu.
        shadowOf(settings.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(settings.getPackageName(), true);
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(preferences.getBoolean("batteryStu", false));
        // Once the package is exempt, clicking the battery row no longer shows the tips.
        settings.findViewById(R.id.batteryOptiBar).performClick();
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void backAsksFirstAndYesClosesTheApp() {
        // Back opens a confirm dialog: No dismisses it and keeps the screen, and Yes finishes it.
        settings.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.unSaveNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());

        settings.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes).performClick();
        assertTrue(settings.isFinishing());
    }
}
