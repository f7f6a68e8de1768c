/*
 * Sets the tips panel to GONE, so it takes no space, and leaves the battery setting as it was.
 */
package listeners;

import android.view.View;

import com.cylalix.skull.pattern.lockscreen.LockSettingPreference;

/** Hides the battery tips. */
public class DenyBatteryClickListener implements View.OnClickListener {
    private final LockSettingPreference activity;

    public DenyBatteryClickListener(LockSettingPreference activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.batteryInfoLayout.setVisibility(View.GONE);
    }
}
