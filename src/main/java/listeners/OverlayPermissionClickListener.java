/*
 * Opens the display-over-other-apps setting; the package: URI points it at this app rather than at
 * the full list of apps.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/** Opens the system's overlay-permission settings for this app. */
public class OverlayPermissionClickListener implements View.OnClickListener {
    private final Activity activity;

    public OverlayPermissionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
