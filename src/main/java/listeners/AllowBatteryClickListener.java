/*
 * Hides the tips panel and opens the system prompt to exempt this package from battery
 * optimization, through the activity's second result launcher.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.cylalix.skull.pattern.lockscreen.LockSettingPreference;

/** Hides the battery tips and asks the system to exempt the app; ResultCallbackTwo gets the answer. */
public class AllowBatteryClickListener implements View.OnClickListener {
    private final LockSettingPreference activity;

    public AllowBatteryClickListener(LockSettingPreference activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.batteryInfoLayout.setVisibility(View.GONE);
        // The package: URI names this app, so the prompt asks about it alone.
        activity.resultLauncherTwo.launch(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
