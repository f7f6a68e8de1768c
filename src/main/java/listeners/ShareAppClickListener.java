/*
 * Sends the store address, built from this package name, as plain text; the null title leaves the
 * chooser's heading to the system.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Shares the app's store link through the system chooser. */
public class ShareAppClickListener implements View.OnClickListener {
    private final Activity activity;

    public ShareAppClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, null));
    }
}
