/*
 * Called when SetPatternScreen returns. Only RESULT_OK, which that screen sets right after saving
 * a matching pattern, turns the lock on through turnOn. A cancelled screen changes nothing.
 */
package listeners;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cylalix.skull.pattern.lockscreen.LockSettingPreference;

/** Result of the set-pattern screen: a saved pattern turns the lock on. */
public class ResultCallbackOne implements ActivityResultCallback {
    private final LockSettingPreference activity;

    public ResultCallbackOne(LockSettingPreference activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            PinLockToggleClickListener.turnOn(activity);
        }
    }
}
