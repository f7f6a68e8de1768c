/*
 * Carries an activity and a step number so a navigation step can run later as a Runnable; any step
 * other than 1 makes run() do nothing.
 */
package com.cylalix.skull.pattern.lockscreen;

import android.app.Activity;
import android.content.Intent;

/** Delayed step of a screen, chosen by its case: 1 moves from PermissionScreen1 to PermissionScreen2. */
public final class DelayedNextRunnable implements Runnable {
    private final Activity activity;
    private final int step;

    public DelayedNextRunnable(Activity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        switch (step) {
            case 1:
                activity.startActivity(new Intent(activity, PermissionScreen2.class));
                // Finishing the first screen keeps Back from returning to it.
                activity.finish();
                break;
        }
    }
}
