/*
 * Pattern lock screen drawn as a system overlay. onCreate picks the window type and flags by API
 * level, inflates activity_pattern_active into a RelativeLayout and adds it through WindowManager.
 * It sets the background from "selecttheme" and connects the LockPatternView to patternListener.
 * The listener accepts a pattern of four or more cells that matches the one stored under "city",
 * then sets unlockResult to 1 and finishes. onDestroy turns unlockResult into
 * MyApplication.isLocked and removes the overlay. The resume and pause callbacks keep a TIME_TICK
 * clock running and, unless LockNotificationListening.skipMoveToFront is set, pull the task back
 * to the front. configureAdBanner sizes the banner from the container width.
 */
package com.cylalix.skull.pattern.lockscreen;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import clock.ClockUpdater;
import clock.TimeTickReceiver;

import com.cylalix.skull.pattern.lockscreen.service.LockNotificationListening;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import listeners.AdContainerLayoutListener;

public class SimpleLockScreen extends AppCompatActivity {

    public boolean dismissed = false;
    /**
     * A new receiver is registered in each onResume and unregistered in the next onPause.
     */
    public TimeTickReceiver timeTickReceiver;
    public SharedPreferences preferences;
    public RelativeLayout rootLayout;
    public FrameLayout adContainer;
    public TextView timeText;
    public TextView dateText;
    public ImageView backgroundImage;
    /**
     * Static, so the pattern listener and other code reach the views of the most recently created
     * instance.
     */
    public static LockPatternView lockPatternView;
    public static TextView lockInfoText;
    public AdView adView;
    public Button continueButton;
    /**
     * Obtained from the application context; the overlay is added and removed through this same
     * manager.
     */
    public WindowManager windowManager;

    /**
     * Set in onCreate and never cleared here, so it keeps pointing at the last created instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static SimpleLockScreen instance;

    public final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onPatternStart() {
            // Khi người dùng bắt đầu vẽ mẫu, chuyển trạng thái của lockPatternView sang trạng thái "Correct"
            // và thay đổi nội dung lockInfoText và trạng thái của continueButton
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            // Each new stroke resets the view to Correct and disables continue until the pattern
            // is checked.
            lockInfoText.setText("release_finger_when_done_message");
            continueButton.setEnabled(false);
        }

        @Override
        public void onPatternCellAdded() {
            // Phương thức này không được sử dụng trong trường hợp này
        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternDetected(ArrayList list) {
            // Called when the finger is lifted, with the list of cells drawn.
            LockPatternView.DisplayMode wrongMode = LockPatternView.DisplayMode.Wrong;
            // Kiểm tra xem danh sách pattern có đủ kích thước không. Nếu nhỏ hơn 4 điểm,
            // hiển thị thông báo lỗi và cập nhật trạng thái của lockPatternView thành "Wrong".
            if (list.size() < 4) {
                lockPatternView.setDisplayMode(wrongMode);
                lockInfoText.setText("connect_4dots_message");
            } else {
                // Kiểm tra xem pattern đã được nhập có khớp với pattern đã lưu trữ trước đó hay không.
                // Nếu khớp, cập nhật thông báo và trạng thái của continueButton thành enabled.
                // Sau đó, lưu trữ trạng thái unlockResult bằng 1 và kết thúc màn hình khóa.
                // Nếu không khớp, hiển thị thông báo lỗi và cập nhật trạng thái của lockPatternView thành "Wrong".
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // A missing pattern reads as an empty string.
                String lockPattern = preferences.getString("city", "");
                // The stored string is parsed and re-serialized, so both sides of the comparison
                // are in the format produced by patternToString.
                String storedPattern = PatternUtils.patternToString(PatternUtils.stringToPattern(lockPattern));
                String pattern3 = PatternUtils.patternToString(list);
                if (storedPattern.equals(pattern3)) {
                    lockInfoText.setText("your_new_unlock_pattern_message");
                    continueButton.setEnabled(true);
                    // Set before finish() so that onDestroy sees 1 and clears
                    // MyApplication.isLocked.
                    unlockResult = 1;
                    finish();
                } else {
                    // On a mismatch the screen stays up and continue stays disabled.
                    lockInfoText.setText("redraw_pattern_to_confirm_message");
                    continueButton.setEnabled(false);
                    lockPatternView.setDisplayMode(wrongMode);
                }
            }
        }
    };

    // Tính kích thước biểu ngữ thích ứng theo chiều rộng vùng chứa và tải quảng cáo.
    public static void configureAdBanner(SimpleLockScreen lockScreenActivity) {
        // The unit id is set before the size and the load, both of which follow in this method.
        lockScreenActivity.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        WindowMetrics windowMetrics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? lockScreenActivity.getWindowManager().getCurrentWindowMetrics() : null;
        // bounds is read only when windowMetrics was set, because both use the same API 30 check.
        Rect bounds = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? windowMetrics.getBounds() : null;

        // Nếu vùng chứa chưa có chiều rộng, dùng chiều rộng của cửa sổ.
        float containerWidth = lockScreenActivity.adContainer.getWidth();
        // Example: a container 1080 px wide at density 2.75 gives adWidth = 1080 / 2.75 = 392 dp,
        // truncated by the int cast.
        float density = lockScreenActivity.getResources().getDisplayMetrics().density;
        // A container width of 0 (not yet laid out) falls back to the window bounds width. bounds
        // is set only on API 30 and above; below that the display width is used.
        int adWidth = (int) ((containerWidth == 0.0f ? (bounds != null ? bounds.width()
                : lockScreenActivity.getResources().getDisplayMetrics().widthPixels) : containerWidth) / density);

        // Falls back to the activity itself if there is no application context.
        Context context = lockScreenActivity.getApplicationContext() != null ? lockScreenActivity.getApplicationContext() : lockScreenActivity;
        Resources resources = context.getResources();

        // Chiều cao màn hình tính theo dp, -1 nếu không xác định được
        DisplayMetrics displayMetrics;
        int screenHeightDp;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            // Example: heightPixels 2340 at density 2.75 gives round(850.9) = 851 dp.
            screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeightDp = -1;
        }

        AdSize adSize;
        if (screenHeightDp == -1) {
            // If the screen height cannot be read, the banner is given the INVALID size.
            adSize = AdSize.INVALID;
        } else {
            // Tính toán chiều cao của biểu ngữ quảng cáo
            final int MAX_ADS_HEIGHT = 90;
           final float     ADS_ESTABLISHED_HEIGHT_RATIO = 0.15f;
            // The banner may use up to 15% of the screen height, capped at 90 dp; for 851 dp,
            // round(127.65) = 128, so the cap of 90 applies.
            int adHeightPixels = Math.min(MAX_ADS_HEIGHT, Math.round((float) screenHeightDp * ADS_ESTABLISHED_HEIGHT_RATIO));
            // Height steps by width: above 655 dp it scales 728x90 (700 dp gives 87), 633 to 655
            // dp gives 81, 527 to 632 dp scales 468x60, 433 to 526 dp gives 68, and anything
            // narrower scales 320x50 (392 dp gives round(61.25) = 61).
            int height = adWidth > 655 ? Math.round((float) adWidth / 728.0f * 90.0f) :
                    adWidth > 632 ? 81 :
                            adWidth > 526 ? Math.round((float) adWidth / 468.0f * 60.0f) :
                                    adWidth > 432 ? 68 :
                                            Math.round(((float) adWidth / 320.0f) * 50.0f);
            // The result is clamped between 50 dp and the height cap, so 392 dp wide on an 851 dp
            // screen gives AdSize(392, 61).
            int adHeightPixels2 = Math.max(Math.min(height, adHeightPixels), 50);
            adSize = new AdSize(adWidth, adHeightPixels2);
        }

        adSize.adaptive = true;

        // Cập nhật kích thước quảng cáo
        lockScreenActivity.adView.setAdSize(adSize);

        // Tạo yêu cầu quảng cáo mới
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Tải quảng cáo với yêu cầu vừa tạo
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        lockScreenActivity.adView.loadAd(adRequest);
    }

    /**
     * Stays 0 until a matching pattern is drawn, and onCreate resets it to 0.
     */
    public int unlockResult = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        WindowManager.LayoutParams params;
        // API 23–24 uses TYPE_TOAST with the keyguard flags; API 26 uses APPLICATION_OVERLAY with
        // show-when-locked; API 27 and above uses APPLICATION_OVERLAY with layout-in-screen only;
        // every other level, including API 25, falls to TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        }

        WindowManager.LayoutParams layoutParams = params;
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the overlay may extend into the display cutout on the short edges.
            layoutParams.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        this.windowManager = (WindowManager) this.getApplicationContext().getSystemService(WINDOW_SERVICE);
        this.rootLayout = new RelativeLayout(this.getBaseContext());

        // The same params are applied to the activity's own window and to the separate overlay
        // added below.
        this.getWindow().setAttributes(layoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        View.inflate(this, R.layout.activity_pattern_active, this.rootLayout);
        // Adding the overlay view needs the draw-over-other-apps permission for the chosen overlay
        // type, which is the op PermissionScreen1 waits for.
        this.windowManager.addView(this.rootLayout, layoutParams);
        instance = this;
        unlockResult = 0;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.backgroundImage = (ImageView) this.rootLayout.findViewById(R.id.imgBackground);
        // The theme comes from the "SettingPreference" file, not the default preferences that hold
        // the pattern.
        this.preferences = this.getSharedPreferences("SettingPreference", MODE_PRIVATE);

        //xử lý hình nền
        if (this.preferences.getInt("selecttheme", 1) == 1) {
            this.backgroundImage.setImageResource(R.drawable.image1);
        } else if (this.preferences.getInt("selecttheme", 1) == 2) {
            this.backgroundImage.setImageResource(R.drawable.image2);
        } else if (this.preferences.getInt("selecttheme", 1) == 3) {
            this.backgroundImage.setImageResource(R.drawable.image3);
        } else if (this.preferences.getInt("selecttheme", 1) == 4) {
            this.backgroundImage.setImageResource(R.drawable.image4);
        } else if (this.preferences.getInt("selecttheme", 1) == 5) {
            this.backgroundImage.setImageResource(R.drawable.image5);
        } else if (this.preferences.getInt("selecttheme", 1) == 6) {
            this.backgroundImage.setImageResource(R.drawable.image6);
        } else if (this.preferences.getInt("selecttheme", 1) == 7) {
            this.backgroundImage.setImageResource(R.drawable.image7);
        } else if (this.preferences.getInt("selecttheme", 1) == 8) {
            this.backgroundImage.setImageResource(R.drawable.image8);
        } else if (this.preferences.getInt("selecttheme", 1) == 9) {
            this.backgroundImage.setImageResource(R.drawable.image9);
        }
        lockInfoText = rootLayout.findViewById(R.id.lock_text_info);
        // All views are looked up in rootLayout, because the layout is inflated there and not set
        // as the activity's content view.
        lockPatternView = (LockPatternView)rootLayout.findViewById(R.id.lock_pattern_view);


        this.lockPatternView.setTactileFeedbackEnabled(false);
        RelativeLayout dr = rootLayout.findViewById(R.id.ld);
        // The ld section of the layout is hidden on this screen.
        dr.setVisibility(View.GONE);
        this.continueButton = rootLayout.findViewById(R.id.insert_pattern_continue);
        lockInfoText.setText("draw_pattern_and_press_continue");
        this.lockPatternView.setOnPatternListener(this.patternListener);


        // Khởi tạo thông tin đồng hồ
        this.timeText = rootLayout.findViewById(R.id.tvTime);
        this.dateText = rootLayout.findViewById(R.id.tvDate);

        // Đặt font cho đồng hồ
        Typeface font = Typeface.createFromAsset(getAssets(), "HelveticaNeue-Thin.otf");
        this.timeText.setTypeface(font);

        this.adContainer = (FrameLayout)rootLayout.findViewById(R.id.ad_view_container);

        //load ad Banner
        this.adView = new AdView(this);
        // The AdView gets no size here; the container's layout listener is registered next.
        this.adContainer.addView(this.adView);

        // Lắng nghe sự kiện bố trí của vùng chứa quảng cáo
        this.adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AdContainerLayoutListener(this));

        // Sticky immersive mode keeps the navigation bar hidden on the overlay.
        this.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Any exit without a match, such as the system destroying the activity, leaves the
            // device marked locked.
            if (unlockResult == 0) {
                MyApplication.isLocked = true;
            } else {
                MyApplication.isLocked = false;
            }
            // Without removeView, the overlay would stay on screen after the activity is gone;
            // failures here, such as a view that is no longer attached, are caught and printed.
            this.windowManager.removeView(this.rootLayout);
            this.rootLayout.removeAllViews();
            if (this.adView != null) {
                this.adView.destroy();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so each receiver is unregistered exactly once.
        if (this.timeTickReceiver != null) {
            this.unregisterReceiver(this.timeTickReceiver);
        }
        // Pausing always marks the device as locked, whatever unlockResult holds.
        MyApplication.isLocked = true;

        //Thoát ứng dụng
        if (!LockNotificationListening.skipMoveToFront) {
            // Unless skipMoveToFront is set, leaving the screen brings its task straight back to
            // the front.
            ActivityManager mngr = (ActivityManager) this.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            mngr.moveTaskToFront(this.getTaskId(),0);
        }

        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public final void onResume() {
        MyApplication.isLocked = true;
        // The clock is filled in at once, because TIME_TICK only arrives at each minute boundary.
        ClockUpdater clockUpdater = new ClockUpdater(this.timeText, this.dateText);
        clockUpdater.update();
        IntentFilter timeUpdaterFilter = new IntentFilter();
        timeUpdaterFilter.addAction(Intent.ACTION_TIME_TICK);
        this.timeTickReceiver = new TimeTickReceiver(this.timeText, this.dateText);
        this.registerReceiver(this.timeTickReceiver, timeUpdaterFilter);
        if (this.adView != null) {
            this.adView.resume();
        }
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without calling super, so the default key-down handling for
        // back does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
