// Stand-in for the ad SDK's interstitial ad (shrunk name): it loads none from any server, so the
// callback is never handed one.
package m2;

import android.app.Activity;
import android.content.Context;

import c2.e_2;

public abstract class a_2 {
    public static void b(Context context, String adUnitId, e_2 request, b_2 callback) {
    }

    /** Shows the ad over the activity. */
    public abstract void c(Activity activity);
}
