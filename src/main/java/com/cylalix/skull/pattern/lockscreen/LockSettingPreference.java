/*
 * Settings screen for the lock screen. onCreate loads a fixed-size banner ad and wires each
 * settings row to a click listener that receives this activity. On API 23 and above it also
 * registers a receiver for power-save whitelist changes and keeps the battery-optimization
 * checkbox and the "batteryStu" default preference in line with PowerManager. If
 * "LockScreenUnlock" is set and LockScreenService is not running, it starts that service. The two
 * result launchers are created in the constructor, and the back key opens an exit-confirmation
 * dialog instead of closing the activity.
 */
package com.cylalix.skull.pattern.lockscreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.cylalix.skull.pattern.lockscreen.service.LockScreenService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

import listeners.AllowBatteryClickListener;
import listeners.BackgroundClickListener;
import listeners.BatteryOptimizationClickListener;
import listeners.ChangePinClickListener;
import listeners.DefaultLockClickListener;
import listeners.DenyBatteryClickListener;
import listeners.DialogDismissClickListener;
import listeners.ExitConfirmClickListener;
import listeners.PinLockToggleClickListener;
import listeners.PrivacyClickListener;
import listeners.ResultCallbackOne;
import listeners.ResultCallbackTwo;
import listeners.ShareAppClickListener;

public class LockSettingPreference extends AppCompatActivity {

    public AdView adView;
    /**
     * Set to this in onCreate, so it is null until the activity is created.
     */
    public LockSettingPreference instance;
    /**
     * Both launchers are registered during construction; registerForActivityResult must be called
     * before the activity reaches STARTED, and a field set here meets that.
     */
    public ActivityResultLauncher resultLauncherOne;
    public ActivityResultLauncher resultLauncherTwo;
    /**
     * Bound in onCreate only on API 23 and above, so on older devices these battery views stay
     * null.
     */
    public LinearLayout batteryInfoLayout;
    public ImageView pinToggleImage;
    public ImageView optimizeCheckBox;
    /**
     * Set true only by powerWhitelistReceiver, when a whitelist change arrives but the app is
     * still subject to battery optimization.
     */
    public boolean batteryOptimizationPending;
    public static final int UNSET = 0;

    // Đăng ký BroadcastReceiver để nhận sự kiện thay đổi trạng thái quyền của ứng dụng
    public BroadcastReceiver powerWhitelistReceiver = new BroadcastReceiver() {
        // Runs on the main thread for each broadcast matching the filter registered in onCreate.
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent with no action throws NullPointerException here rather than being ignored.
            Objects.requireNonNull(action);
            if (action.equalsIgnoreCase("android.os.action.POWER_SAVE_WHITELIST_CHANGED")) {
                PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
                // Kiểm tra xem ứng dụng có được hỗ trợ "Bỏ qua tối ưu hóa pin" (ignoring battery optimizations) không.
                // Nếu được hỗ trợ, kích hoạt chuyển đổi Activity bằng cách khởi chạy lại ứng dụng với Intent
                if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                    // Reuses this activity's own launch intent, so the relaunched instance starts
                    // with the same extras plus ScreenNxt set to true.
                    Intent nextIntent = getIntent();
                    nextIntent.putExtra("ScreenNxt", true);
                    // TaskStackBuilder.startActivities launches the chain as a new task that
                    // replaces the current one, so the parent stack is rebuilt under the
                    // relaunched screen.
                    TaskStackBuilder.create(LockSettingPreference.this)
                            .addNextIntentWithParentStack(nextIntent)
                            .startActivities();
                }else {
                    batteryOptimizationPending = true;
                }
            }

        }
    };

    // Cập nhật trạng thái của Checkbox hiển thị "Bỏ qua tối ưu hóa pin" tùy thuộc vào quyền của ứng dụng
    public final void updateBatteryCheckBox() {
        // isIgnoringBatteryOptimizations exists only from API 23, and optimizeCheckBox is bound
        // only on that path in onCreate, so below API 23 the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
            // Kiểm tra xem ứng dụng có được cho phép bỏ qua tối ưu hóa pin hay không
            // Nếu được cho phép, hiển thị Checkbox được chọn (R.drawable.check_box)
            // Nếu không được cho phép, hiển thị Checkbox không được chọn (R.drawable.uncheck_box)
            if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())){
                // The exemption state is written on every call, not only when it changes; apply()
                // commits the write asynchronously.
                SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                preferenceEditor.putBoolean("batteryStu", false);
                preferenceEditor.apply();
                optimizeCheckBox.setBackgroundResource(R.drawable.uncheck_box);
            } else {
                SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                preferenceEditor.putBoolean("batteryStu", true);
                preferenceEditor.apply();
                optimizeCheckBox.setBackgroundResource(R.drawable.check_box);
            }
        }
    }

    @SuppressLint({"MissingInflatedId", "ObsoleteSdkInt"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through the instance field before any views are bound.
        instance = this;
        setContentView(R.layout.lock_prefs);

        // Đặt màu đen cho thanh điều hướng trên các thiết bị chạy Android 5.0 (API level 21) hoặc cao hơn
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }


        // The banner uses the fixed BANNER size and a unit id read from string resources, and it
        // is added to adLayoutSetting before loading so it has a parent to draw in.
        this.adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));

        LinearLayout adContainer = this.findViewById(R.id.adLayoutSetting);
        adContainer.addView(adView);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(requestBuilder);
        adView.loadAd(adRequest);

        RelativeLayout toggleLockOnOff = findViewById(R.id.screenLockPinBar);
        this.pinToggleImage = findViewById(R.id.lock_off_on_pin);
        // Each row listener gets this activity, so it can reach the public fields such as
        // pinToggleImage and the result launchers.
        toggleLockOnOff.setOnClickListener(new PinLockToggleClickListener(this));

        LinearLayoutCompat ChangePin = findViewById(R.id.changePinKeyBar);
        ChangePin.setOnClickListener(new ChangePinClickListener(this));

        LinearLayoutCompat defaultLock = findViewById(R.id.default_lock);
        defaultLock.setOnClickListener(new DefaultLockClickListener(this));

        LinearLayoutCompat selectTheme = findViewById(R.id.background);
        selectTheme.setOnClickListener(new BackgroundClickListener(this));

        LinearLayoutCompat shareApp = findViewById(R.id.shareApp);
        shareApp.setOnClickListener(new ShareAppClickListener(this));

        final LinearLayoutCompat privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new PrivacyClickListener(this));

        // Xử lý việc cho phép tối ưu hóa pin
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // These views are bound only here, which is why updateBatteryCheckBox and the battery
            // listeners depend on the same API 23 check.
            batteryInfoLayout = (LinearLayout) findViewById(R.id.batteryInfoTips);
            optimizeCheckBox = findViewById(R.id.optimizeCheckBox);
            Button denyBtn = (Button) findViewById(R.id.denyBtn);
            Button confirmBtn = (Button) findViewById(R.id.allowBtn);

            denyBtn.setOnClickListener(new DenyBatteryClickListener(this));
            confirmBtn.setOnClickListener(new AllowBatteryClickListener(this));

            @SuppressLint("BatteryLife") RelativeLayout optimization = findViewById(R.id.batteryOptiBar);
            // The row listener is built with 0 and this activity.
            optimization.setOnClickListener(new BatteryOptimizationClickListener(0 ,this));

            // Đăng ký BroadcastReceiver để nhận sự kiện thay đổi trạng thái quyền của ứng dụng
            IntentFilter intentFilter = new IntentFilter("android.os.action.POWER_SAVE_WHITELIST_CHANGED");
            // onDestroy unregisters only under the same API 23 check; if the two conditions
            // differ, unregisterReceiver throws IllegalArgumentException for a receiver that was
            // never registered.
            registerReceiver(powerWhitelistReceiver, intentFilter);

            // Cập nhật trạng thái của Checkbox hiển thị "Bỏ qua tối ưu hóa pin"
            updateBatteryCheckBox();

        } else {
            // Before API 23 there is no per-app battery-optimization exemption, so the row is
            // hidden.
            RelativeLayout optimization = (RelativeLayout) findViewById(R.id.batteryOptiBar);
            optimization.setVisibility(View.GONE);
        }

        // The key defaults to false, so the service is started only after the lock has been
        // switched on and only if its static isRunning flag is false.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("LockScreenUnlock", false)) {
            if (!LockScreenService.isRunning){
                Intent serviceIntent = new Intent(this, LockScreenService.class);
                // On API 26 and above the start goes through ContextCompat.startForegroundService; below that, plain
                // startService is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    ContextCompat.startForegroundService(this,serviceIntent);
                }else {
                    startService(serviceIntent);
                }
            }
        }

        pinToggleImage.setImageResource(R.drawable.on);

        // The toggle image reflects "PinCodeLockScreen"; when the key is missing it defaults to
        // false and shows the off drawable.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PinCodeLockScreen", false)) {
            pinToggleImage.setImageResource(R.drawable.on);
        } else {
            pinToggleImage.setImageResource(R.drawable.of);
        }
    }

    public LockSettingPreference() {
        ActivityResultContracts.StartActivityForResult firstContract = new ActivityResultContracts.StartActivityForResult();
        resultLauncherOne = registerForActivityResult(firstContract, new ResultCallbackOne(this));
        ActivityResultContracts.StartActivityForResult secondContract = new ActivityResultContracts.StartActivityForResult();
        resultLauncherTwo = registerForActivityResult(secondContract, new ResultCallbackTwo(this));
    }

    @Override
    public final void onBackPressed() {
        // The dialog has no title, a transparent window background and is not cancelable, even by
        // touching outside, so only its two buttons can close it.
        final Dialog Mediadialog = new Dialog(LockSettingPreference.this);
        Mediadialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Mediadialog.setContentView(R.layout.back_popup);
        Window Mediadialogwindow = Mediadialog.getWindow();
        Objects.requireNonNull(Mediadialogwindow).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Mediadialog.setCancelable(false);
        Button yes = Mediadialog.findViewById(R.id.unSaveYes);
        // Confirming is handed to ExitConfirmClickListener; the other button passes 0 and the
        // dialog to DialogDismissClickListener.
        yes.setOnClickListener(new ExitConfirmClickListener(this));
        Button no = Mediadialog.findViewById(R.id.unSaveNo);
        no.setOnClickListener(new DialogDismissClickListener(0,Mediadialog));
        Window window = Mediadialog.getWindow();
        // The window is widened to full width after setContentView, so the popup spans the screen
        // and wraps its content height.
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Mediadialog.setCanceledOnTouchOutside(false);
        Mediadialog.show();
    }


    @Override
    public final void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unregisterReceiver(powerWhitelistReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The banner pauses and resumes with the activity; the null check covers a pause before
        // onCreate assigns adView.
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }
}
