package listeners;

import android.app.Activity;

import androidx.activity.result.a_2;
import androidx.activity.result.b_2;

import com.cylalix.skull.pattern.lockscreen.LockSettingPreference;

/** Result of the set-pattern screen: a saved pattern turns the lock on. */
public class ResultCallbackOne implements b_2 {
    private final LockSettingPreference activity;

    public ResultCallbackOne(LockSettingPreference activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 result) {
        if (result.resultCode == Activity.RESULT_OK) {
            PinLockToggleClickListener.turnOn(activity);
        }
    }
}
