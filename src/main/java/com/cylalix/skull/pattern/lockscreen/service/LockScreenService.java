/*
 * Runs in the foreground from onCreate to onDestroy. For that span isRunning is true and
 * screenOffReceiver is registered, and each screen-off broadcast starts SimpleLockScreen in a new
 * task. PinLockToggleClickListener.turnOn starts the service only while isRunning is false.
 */
package com.cylalix.skull.pattern.lockscreen.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.cylalix.skull.pattern.lockscreen.R;
import com.cylalix.skull.pattern.lockscreen.SimpleLockScreen;

/** Foreground service that shows the lock screen each time the screen turns off. */
public class LockScreenService extends Service {
    public static boolean isRunning;

    public final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Intent lockIntent = new Intent(context, SimpleLockScreen.class);
                // Needed because the activity is started from a receiver context, not from an
                // activity.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lockIntent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        Notification.Builder builder;
        // From Android O a notification needs a channel; minimum importance shows it as quietly as
        // the system allows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("lock_screen",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, "lock_screen");
        } else {
            builder = new Notification.Builder(this);
        }
        // The foreground id must not be zero; the notification stays while the service runs.
        startForeground(1, builder.setSmallIcon(R.mipmap.skull_icon)
                .setContentTitle(getString(R.string.app_name)).build());
        // Screen-off broadcasts reach only receivers registered at runtime, so this registration
        // is what lets the lock appear.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(screenOffReceiver);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is only started.
        return null;
    }
}
