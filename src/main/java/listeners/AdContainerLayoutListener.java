/*
 * Runs the banner setup once per activity: the activity's dismissed field guards against repeat
 * calls, since global layout fires on every layout pass, and the first pass calls
 * SimpleLockScreen.configureAdBanner.
 */
package listeners;

import android.view.ViewTreeObserver;

import com.cylalix.skull.pattern.lockscreen.SimpleLockScreen;

/** Sizes and loads the lock screen's banner on the container's first layout only. */
public class AdContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final SimpleLockScreen activity;

    public AdContainerLayoutListener(SimpleLockScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!activity.dismissed) {
            activity.dismissed = true;
            SimpleLockScreen.configureAdBanner(activity);
        }
    }
}
