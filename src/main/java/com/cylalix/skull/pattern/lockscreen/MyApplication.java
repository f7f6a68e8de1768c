/*
 * Holds a single process-wide flag; as a static boolean it starts false in every new process.
 */
package com.cylalix.skull.pattern.lockscreen;

import android.app.Application;

/**
 * The manifest's application. isLocked is true while the lock screen shows, and stays false once
 * a matching pattern closed it.
 */
public class MyApplication extends Application {
    public static boolean isLocked;
}
