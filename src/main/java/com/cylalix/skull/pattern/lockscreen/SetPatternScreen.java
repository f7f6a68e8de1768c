/*
 * Runs a two-round entry through one listener. While confirming is false, any drawing of four or
 * more cells becomes firstPattern and enables Continue. Continue sets confirming, clears the grid
 * and disables itself. From then on each drawing is compared with firstPattern as a digit string,
 * and only an equal one is saved and ends the screen; a different one shows Wrong and waits for
 * another try.
 */
package com.cylalix.skull.pattern.lockscreen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Sets the unlock pattern: draw it, press Continue, draw it again. A match is saved in "city" and
 * the screen returns RESULT_OK.
 */
public class SetPatternScreen extends AppCompatActivity {
    /**
     * Assigned in onCreate before the listener is attached, so the listener never sees them null.
     */
    public LockPatternView lockPatternView;
    public TextView lockInfoText;
    public Button continueButton;
    /** The last first drawing of at least 4 cells. */
    public String firstPattern;
    /** Set by Continue: the next drawing confirms firstPattern. */
    public boolean confirming;

    public final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onPatternStart() {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            lockInfoText.setText("release_finger_when_done_message");
            // Each new stroke disables Continue, so a rejected first drawing cannot be confirmed
            // by falling back on an older one.
            continueButton.setEnabled(false);
        }

        @Override
        public void onPatternCellAdded() {
        }

        @Override
        public void onPatternCleared() {
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onPatternDetected(ArrayList<LockPatternView.Cell> list) {
            String pattern = PatternUtils.patternToString(list);
            // Fewer than four cells is refused in both rounds, so a saved pattern always has at
            // least four digits.
            if (list.size() < 4) {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                lockInfoText.setText("connect_4dots_message");
            } else if (!confirming) {
                firstPattern = pattern;
                lockInfoText.setText("your_new_unlock_pattern_message");
                continueButton.setEnabled(true);
            } else if (pattern.equals(firstPattern)) {
                // Stored in the default preferences under "city"; the lock toggle treats an empty
                // value there as no pattern.
                PreferenceManager.getDefaultSharedPreferences(SetPatternScreen.this).edit()
                        .putString("city", pattern).apply();
                setResult(RESULT_OK);
                finish();
            } else {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                lockInfoText.setText("redraw_pattern_to_confirm_message");
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_active);
        lockInfoText = findViewById(R.id.lock_text_info);
        lockPatternView = findViewById(R.id.lock_pattern_view);
        continueButton = findViewById(R.id.insert_pattern_continue);
        lockInfoText.setText("draw_pattern_and_press_continue");
        lockPatternView.setOnPatternListener(patternListener);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirming = true;
                // Clearing before the second drawing also resets a Wrong display to Correct.
                lockPatternView.clearPattern();
                lockInfoText.setText("redraw_pattern_to_confirm_message");
                continueButton.setEnabled(false);
            }
        });
    }
}
