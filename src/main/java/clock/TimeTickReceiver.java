/*
 * Wraps a ClockUpdater and refreshes both views on every broadcast it receives, whatever the
 * action; the system sends time ticks once a minute.
 */
package clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/** Updates the clock on each ACTION_TIME_TICK. */
public class TimeTickReceiver extends BroadcastReceiver {
    private final ClockUpdater clockUpdater;

    public TimeTickReceiver(TextView timeText, TextView dateText) {
        this.clockUpdater = new ClockUpdater(timeText, dateText);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clockUpdater.update();
    }
}
