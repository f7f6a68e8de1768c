/*
 * Second permission step, for notification-listener access. On every create it loads an
 * interstitial ad into a static field if none is held yet. Without ScreenNxt, it opens
 * "AppPermissionPreference", gives the button to NotificationAccessClickListener and observes the
 * "enabled_notification_listeners" secure setting. Once that setting contains the package name, it
 * stores "second_Perm2" and relaunches its own intent with ScreenNxt set. With ScreenNxt, the same
 * layout becomes a continue screen whose button goes to ContinueClickListener.
 */
package com.cylalix.skull.pattern.lockscreen;

import android.app.TaskStackBuilder;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import listeners.ContinueClickListener;
import listeners.InterstitialLoadCallback;
import listeners.NotificationAccessClickListener;

public class PermissionScreen2 extends AppCompatActivity {

    /**
     * Static, so an ad held by one instance is seen by later instances, and the load in onCreate
     * is skipped while it is non-null.
     */
    public static InterstitialAd interstitialAd;

    public SharedPreferences preferences;

    public ContentResolver contentResolver;
    /**
     * Resolved once per instance and used only when the observer is registered in onCreate.
     */
    public final Uri notificationListenersUri = Settings.Secure.getUriFor("enabled_notification_listeners");
    /**
     * The Handler is created on the thread that constructs the activity, so onChange is delivered
     * on that thread's looper.
     */
    public final ContentObserver notificationObserver = new ContentObserver(new Handler()) {
        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            Context context = PermissionScreen2.this;
            String notificationListeners = Settings.Secure.getString(context.getContentResolver(),
                    "enabled_notification_listeners");
            String packageName = context.getPackageName();
            // This is a substring test on the raw setting text, and a missing setting (null)
            // counts as not granted.
            boolean accessGranted = notificationListeners != null && notificationListeners.contains(packageName);
            if (accessGranted) {
                // preferences is assigned only on the path that registers this observer, so it is
                // set whenever onChange runs.
                SharedPreferences.Editor preferenceEditor = preferences.edit();
                preferenceEditor.putBoolean("second_Perm2", true);
                preferenceEditor.apply();
                // Relaunches the same intent with ScreenNxt, so the new instance shows the
                // continue variant instead of registering another observer.
                Intent intent = getIntent();
                intent.putExtra("ScreenNxt", true);
                TaskStackBuilder.create(PermissionScreen2.this)
                        .addNextIntentWithParentStack(intent)
                        .startActivities();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_view2);
        if (PermissionScreen2.interstitialAd == null) {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(requestBuilder);
            // The load callback receives this activity.
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialLoadCallback(this));
        }

        Bundle extras = getIntent().getExtras();
        boolean wantToNextScreen = extras != null && extras.getBoolean("ScreenNxt", false);

        if (wantToNextScreen){
            // In the continue variant the view text and image are replaced in code, while the
            // layout stays the same as in the permission variant.
            TextView tv_info = (TextView)findViewById(R.id.titleTxt);
            TextView subTitle = (TextView)findViewById(R.id.titleDes);
            ImageView iconImage = (ImageView) findViewById(R.id.imageView);

            tv_info.setText(this.getResources().getString(R.string.app_name));
            // The subtitle is cleared rather than hidden, so it keeps its place in the layout.
            subTitle.setText("");
            iconImage.setImageResource(R.mipmap.skull_icon);
            Button getStarted = findViewById(R.id.getStartedBtn2);
            getStarted.setText(this.getResources().getString(R.string.conti));
            getStarted.setOnClickListener(new ContinueClickListener(this));
        }else {
            this.preferences = this.getSharedPreferences("AppPermissionPreference", MODE_PRIVATE);
            Button getStarted = findViewById(R.id.getStartedBtn2);
            getStarted.setOnClickListener(new NotificationAccessClickListener(this));
            this.contentResolver = getContentResolver();
            // notifyForDescendants is false, so only changes to this exact setting URI reach the
            // observer.
            this.contentResolver.registerContentObserver(notificationListenersUri, false, notificationObserver);
        }

    }

    @Override
    public final void onDestroy() {
        // contentResolver is set only when the observer was registered, so the continue variant
        // skips unregistering.
        if (contentResolver != null && notificationObserver != null) {
            contentResolver.unregisterContentObserver(notificationObserver);
        }
        super.onDestroy();
    }

}
