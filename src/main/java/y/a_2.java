package y;

import android.app.Activity;
import android.content.Intent;

import com.cylalix.skull.pattern.lockscreen.PermissionScreen2;

/** Delayed step of a screen, chosen by its case: 1 moves from PermissionScreen1 to PermissionScreen2. */
public final class a_2 implements Runnable {
    private final Activity activity;
    private final int step;

    public a_2(Activity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        switch (step) {
            case 1:
                activity.startActivity(new Intent(activity, PermissionScreen2.class));
                activity.finish();
                break;
        }
    }
}
