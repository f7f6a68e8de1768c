// Stand-in for the ad SDK's base banner view (shrunk name): it reserves the banner's size and
// loads nothing from any server.
package c2;

import android.content.Context;
import android.widget.FrameLayout;

public class i_2 extends FrameLayout {
    public i_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.a * density));
        setMinimumHeight(Math.round(size.b * density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad: none in the stand-in. */
    public void b(e_2 request) {
    }

    /** Destroy, pause and resume: nothing is loaded, so nothing to do. */
    public void a() {
    }

    public void c() {
    }

    public void d() {
    }
}
