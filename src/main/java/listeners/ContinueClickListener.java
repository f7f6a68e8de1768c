/*
 * Reads the interstitial that InterstitialLoadCallback stored in a static field; null means none
 * has loaded yet.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.cylalix.skull.pattern.lockscreen.LockSettingPreference;
import com.cylalix.skull.pattern.lockscreen.PermissionScreen2;

/** Shows the interstitial if one loaded, then moves on to the settings screen. */
public class ContinueClickListener implements View.OnClickListener {
    private final PermissionScreen2 activity;

    public ContinueClickListener(PermissionScreen2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PermissionScreen2.interstitialAd != null) {
            PermissionScreen2.interstitialAd.show(activity);
        }
        // The settings screen starts whether or not an ad was shown, and this screen finishes so
        // Back skips it.
        activity.startActivity(new Intent(activity, LockSettingPreference.class));
        activity.finish();
    }
}
