/*
 * Starts the system security settings screen from the given activity, expecting no result back.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens the system's own screen-lock settings. */
public class DefaultLockClickListener implements View.OnClickListener {
    private final Activity activity;

    public DefaultLockClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
