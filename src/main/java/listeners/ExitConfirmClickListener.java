/*
 * finishAffinity closes this activity and those below it in the task that share its affinity.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/** Yes in the back dialog: closes the app. */
public class ExitConfirmClickListener implements View.OnClickListener {
    private final Activity activity;

    public ExitConfirmClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
