// Stand-in for AppCompat's activity base class (shrunk name), handing on to android.app.Activity;
// z() stands in for the activity-result API's registerForActivityResult.
package e;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.b_2;
import androidx.activity.result.d_2;

import java.util.ArrayList;
import java.util.List;

public class g_2 extends Activity {
    /** Each launcher's request code is its index here. */
    private final List<d_2> launchers = new ArrayList<>();

    public final d_2 z(b_2 callback, c.c_2 contract) {
        d_2 launcher = new d_2(this, launchers.size(), callback, contract);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= 0 && requestCode < launchers.size()) {
            launchers.get(requestCode).b(resultCode, data);
        }
    }
}
