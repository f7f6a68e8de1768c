package listeners;

import androidx.activity.result.a_2;
import androidx.activity.result.b_2;

import com.cylalix.skull.pattern.lockscreen.LockSettingPreference;

/** Result of the battery-exemption request: the checkbox follows the system's answer. */
public class ResultCallbackTwo implements b_2 {
    private final LockSettingPreference activity;

    public ResultCallbackTwo(LockSettingPreference activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 result) {
        activity.updateBatteryCheckBox();
    }
}
