/*
 * Picks the next screen from two saved flags. Each flag defaults to false, so a fresh install
 * starts at PermissionScreen1. The screen then finishes itself so Back does not return here.
 */
package com.cylalix.skull.pattern.lockscreen;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: opens the first permission step whose flag is still unset, or the settings screen
 * once both are done.
 */
public class StartScreen extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        // The two flags are kept in different preference files.
        if (!getSharedPreferences("PermissionPreference", MODE_PRIVATE).getBoolean("_first_Perm1", false)) {
            next = PermissionScreen1.class;
        } else if (!getSharedPreferences("AppPermissionPreference", MODE_PRIVATE).getBoolean("second_Perm2", false)) {
            next = PermissionScreen2.class;
        } else {
            next = LockSettingPreference.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
