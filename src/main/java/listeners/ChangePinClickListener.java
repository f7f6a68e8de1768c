/*
 * Always opens SetPatternScreen through resultLauncherOne, even when a pattern is already saved,
 * so a confirmed new drawing overwrites "city" and the lock turns on.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.cylalix.skull.pattern.lockscreen.LockSettingPreference;
import com.cylalix.skull.pattern.lockscreen.SetPatternScreen;

/** Opens the set-pattern screen; ResultCallbackOne turns the lock on when a pattern is saved. */
public class ChangePinClickListener implements View.OnClickListener {
    private final LockSettingPreference activity;

    public ChangePinClickListener(LockSettingPreference activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resultLauncherOne.launch(new Intent(activity, SetPatternScreen.class));
    }
}
