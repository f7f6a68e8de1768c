// Stand-in for the activity-result API's ActivityResultLauncher (shrunk name): a(intent) starts
// the activity for result; e.g_2 hands the result back through b().
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

public final class d_2 {
    private final Activity activity;
    private final int requestCode;
    private final b_2 callback;
    private final c.c_2 contract;

    public d_2(Activity activity, int requestCode, b_2 callback, c.c_2 contract) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
        this.contract = contract;
    }

    public void a(Intent input) {
        activity.startActivityForResult(input, requestCode);
    }

    public void b(int resultCode, Intent data) {
        callback.a(contract.c(resultCode, data));
    }
}
