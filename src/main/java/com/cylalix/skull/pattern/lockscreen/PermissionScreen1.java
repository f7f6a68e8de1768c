/*
 * First permission step, for the draw-over-other-apps app-op. When launched with the extra
 * ScreenNxt set to true, it posts delayedNextRunnable after 450 ms. Otherwise it opens
 * "PermissionPreference", watches the op on API 23 and above, and gives the start button to
 * OverlayPermissionClickListener. When the op becomes allowed, the listener stops watching, stores
 * "_first_Perm1" and relaunches this activity's intent with ScreenNxt set, so the new instance
 * takes the delayed path. onDestroy removes the watcher and any pending runnable.
 */
package com.cylalix.skull.pattern.lockscreen;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import listeners.OverlayPermissionClickListener;

public class PermissionScreen1 extends AppCompatActivity {
    /**
     * Assigned only on the path without ScreenNxt, and cleared in onDestroy.
     */
    public AppOpsManager appOpsManager;
    public SharedPreferences preferences;
    public static final int UNSET = 0;
    /**
     * Created only on the ScreenNxt path, so onDestroy checks for null before removing callbacks.
     */
    public Handler handler;

    @SuppressLint({"InlinedApi", "ApplySharedPref"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_view1);
        Bundle extras = this.getIntent().getExtras();
        // Extras can be null when the activity is launched without any, which counts as false.
        boolean wantToNextScreen = extras != null && extras.getBoolean("ScreenNxt", false);
        if (wantToNextScreen) {
            this.handler = new Handler();
            // The delay is in milliseconds.
            this.handler.postDelayed(this.delayedNextRunnable, 450L);
        }else {
            this.preferences = this.getSharedPreferences("PermissionPreference", MODE_PRIVATE);
            Button getStarted = findViewById(R.id.getStartedBtn);
            this.appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // startWatchingMode exists only from API 23, which is why the listener also checks
                // the API level.
                this.appOpsManager.startWatchingMode("android:system_alert_window", this.getPackageName(),
                        opChangedListener);
            }
            getStarted.setOnClickListener(new OverlayPermissionClickListener(this));
        }
    }

    public AppOpsManager.OnOpChangedListener opChangedListener = new AppOpsManager.OnOpChangedListener() {
        @SuppressLint("ApplySharedPref")
        @Override
        public final void onOpChanged(String arg0, String arg1) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            try {
                // The current mode is re-read instead of trusting the callback arguments; a
                // RuntimeException from the check is caught below and only logged.
                int mode = appOpsManager.checkOp("android:system_alert_window", Process.myUid(), getApplicationContext().getPackageName());
                if (mode == AppOpsManager.MODE_ALLOWED){
                    // Watching stops before the relaunch, so later changes to the op cannot start
                    // the activity chain again.
                    appOpsManager.stopWatchingMode(this);
                    // preferences is set on the same path that registers this listener, so it is
                    // non-null here.
                    SharedPreferences.Editor preferenceEditor = preferences.edit();
                    preferenceEditor.putBoolean("_first_Perm1", true);
                    preferenceEditor.apply();
                    Intent intent = getIntent();
                    intent.putExtra("ScreenNxt", true);
                    // Starts a new task holding this screen's parent stack and the same intent,
                    // now carrying ScreenNxt.
                    TaskStackBuilder.create(PermissionScreen1.this).addNextIntentWithParentStack(intent).startActivities();
                }
            } catch (RuntimeException e) {
                Log.d("FirstPermissionScreen", e.toString());
            }
        }
    };

    /**
     * Built when the instance is constructed, so it already exists when onCreate posts it; it
     * receives this activity and 1.
     */
    public DelayedNextRunnable delayedNextRunnable = new DelayedNextRunnable(this,1);

    @Override
    public final void onDestroy() {
        // On the ScreenNxt path appOpsManager is null and this block is skipped; nulling both
        // fields makes a repeated call harmless.
        if (opChangedListener != null && appOpsManager != null) {
            appOpsManager.stopWatchingMode(opChangedListener);
            opChangedListener = null;
            appOpsManager = null;
        }
        if (this.handler != null) {
            // Drops the delayed runnable if the activity is destroyed within the 450 ms window.
            this.handler.removeCallbacks(this.delayedNextRunnable);
        }
        super.onDestroy();
    }

}
