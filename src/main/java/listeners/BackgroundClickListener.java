/*
 * Builds a nine-item list dialog and stores the choice as an int under "selecttheme" in the
 * SettingPreference file.
 */
package listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/** Lists the nine backgrounds; item n saves "selecttheme" = n, which the lock screen reads. */
public class BackgroundClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackgroundClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] backgrounds = new String[9];
        for (int i = 0; i < backgrounds.length; i++) {
            // Labels start at 1 to match the stored values.
            backgrounds[i] = "Background " + (i + 1);
        }
        new AlertDialog.Builder(activity).setItems(backgrounds, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is 0-based, so tapping Background 3 (which = 2) stores 3; stored values
                // run from 1 to 9.
                activity.getSharedPreferences("SettingPreference", Activity.MODE_PRIVATE).edit()
                        .putInt("selecttheme", which + 1).apply();
            }
        }).show();
    }
}
