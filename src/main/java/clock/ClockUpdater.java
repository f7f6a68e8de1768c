/*
 * Reads the clock once per update() and writes it to both views, so the time and the date always
 * show the same instant.
 */
package clock;

import android.text.format.DateFormat;
import android.widget.TextView;

import java.util.Date;

/** Writes the current time, in the user's 12 or 24 hour format, and the date into two views. */
public class ClockUpdater {
    private final TextView timeText;
    private final TextView dateText;

    public ClockUpdater(TextView timeText, TextView dateText) {
        this.timeText = timeText;
        this.dateText = dateText;
    }

    public void update() {
        Date now = new Date();
        timeText.setText(DateFormat.getTimeFormat(timeText.getContext()).format(now));
        // The date uses a fixed pattern: full weekday name, full month name, then the day number
        // without a leading zero.
        dateText.setText(DateFormat.format("EEEE, MMMM d", now));
    }
}
