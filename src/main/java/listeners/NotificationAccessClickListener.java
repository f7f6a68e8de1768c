/*
 * Starts the settings screen named by the action string, where the user grants notification access
 * to listeners such as LockNotificationListening.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Opens the system's notification-listener settings. */
public class NotificationAccessClickListener implements View.OnClickListener {
    private final Activity activity;

    public NotificationAccessClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }
}
