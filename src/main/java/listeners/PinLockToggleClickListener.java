/*
 * Switches the lock using two booleans in the default preferences, always written together.
 * Turning it off clears both flags and stops LockScreenService. Turning it on needs a saved "city"
 * pattern. Without one, the click only opens SetPatternScreen, and turnOn runs later from
 * ResultCallbackOne; with one, turnOn runs at once. turnOn is the single path for turning the lock
 * on from either place.
 */
package listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylalix.skull.pattern.lockscreen.LockSettingPreference;
import com.cylalix.skull.pattern.lockscreen.R;
import com.cylalix.skull.pattern.lockscreen.SetPatternScreen;
import com.cylalix.skull.pattern.lockscreen.service.LockScreenService;

/**
 * Turns the lock off, or on. Turning it on with no saved pattern first opens the set-pattern
 * screen, and ResultCallbackOne turns it on when that returns RESULT_OK.
 */
public class PinLockToggleClickListener implements View.OnClickListener {
    private final LockSettingPreference activity;

    public PinLockToggleClickListener(LockSettingPreference activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.getBoolean("PinCodeLockScreen", false)) {
            // Both flags go false together, matching turnOn, which sets both true.
            preferences.edit().putBoolean("PinCodeLockScreen", false).putBoolean("LockScreenUnlock", false).apply();
            activity.pinToggleImage.setImageResource(R.drawable.of);
            activity.stopService(new Intent(activity, LockScreenService.class));
        } else if (preferences.getString("city", "").isEmpty()) {
            activity.resultLauncherOne.launch(new Intent(activity, SetPatternScreen.class));
        } else {
            turnOn(activity);
        }
    }

    /** Saves the lock as on, shows it and starts the lock service the way onCreate does. */
    public static void turnOn(LockSettingPreference activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("PinCodeLockScreen", true).putBoolean("LockScreenUnlock", true).apply();
        activity.pinToggleImage.setImageResource(R.drawable.on);
        // isRunning is set in the service's onCreate, so a second start is skipped.
        if (!LockScreenService.isRunning) {
            Intent serviceIntent = new Intent(activity, LockScreenService.class);
            // From Android O a start from the app must be a foreground-service start; the service
            // then calls startForeground in its onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(activity, serviceIntent);
            } else {
                activity.startService(serviceIntent);
            }
        }
    }
}
