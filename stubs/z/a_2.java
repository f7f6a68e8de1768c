// Stand-in for AndroidX's ContextCompat (shrunk name): e() starts a foreground service.
package z;

import android.content.Context;
import android.content.Intent;

public final class a_2 {
    public static void e(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
