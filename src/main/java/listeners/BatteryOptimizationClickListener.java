/*
 * Dispatches on a fixed action number. Case 0 asks PowerManager whether this package is exempt
 * from battery optimization and shows the tips panel only if it is not. Other numbers do nothing.
 */
package listeners;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import com.cylalix.skull.pattern.lockscreen.LockSettingPreference;

/** Case 0, the battery row: shows the exemption tips while the app is not exempt. */
public class BatteryOptimizationClickListener implements View.OnClickListener {
    private final int action;
    private final LockSettingPreference activity;

    public BatteryOptimizationClickListener(int action, LockSettingPreference activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                // If the app is already exempt, nothing changes and the panel keeps its current
                // visibility.
                if (!powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                    activity.batteryInfoLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
