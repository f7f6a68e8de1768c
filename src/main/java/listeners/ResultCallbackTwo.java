/*
 * Ignores the result code and has the activity read the exemption state again, so the checkbox
 * matches the real setting whichever way the prompt closed.
 */
package listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cylalix.skull.pattern.lockscreen.LockSettingPreference;

/** Result of the battery-exemption request: the checkbox follows the system's answer. */
public class ResultCallbackTwo implements ActivityResultCallback {
    private final LockSettingPreference activity;

    public ResultCallbackTwo(LockSettingPreference activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.updateBatteryCheckBox();
    }
}
