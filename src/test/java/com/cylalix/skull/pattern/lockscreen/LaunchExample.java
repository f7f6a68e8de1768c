/*
 * Runs StartScreen under Robolectric and reads the activity it asked to start. The test then
 * builds that activity from the same intent and prints its class name and the text of every
 * TextView in its view tree. Which screen appears depends on the saved permission flags; with
 * fresh preferences it is PermissionScreen1.
 */
package com.cylalix.skull.pattern.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher intent and prints the screen it opens: mvn test -Dtest=LaunchExample */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(StartScreen.class, launcher).setup().get();
        // Robolectric records started intents instead of launching them, so this returns the one
        // StartScreen sent.
        Intent next = shadowOf(start).getNextStartedActivity();
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        System.out.println("Screen: " + screenClass.getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * A depth-first walk: TextViews, including subclasses such as buttons, print their text, and
     * other leaf views print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
