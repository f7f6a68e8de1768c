// Stand-in for the ad SDK's banner view (shrunk name).
package c2;

import android.content.Context;

public final class g_2 extends i_2 {
    public g_2(Context context) {
        super(context);
    }
}
