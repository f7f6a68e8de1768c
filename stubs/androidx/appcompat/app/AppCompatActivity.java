// Stand-in for AppCompat's AppCompatActivity, handing on to android.app.Activity, with the
// activity-result API's registerForActivityResult.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity {
    /** Each launcher's request code is its index here. */
    private final List<ActivityResultLauncher> launchers = new ArrayList<>();

    /**
     * This stub registers at any time and uses the list index as the request code; AndroidX throws
     * when registering once the activity is started.
     */
    public final ActivityResultLauncher registerForActivityResult(
            ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback callback) {
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, launchers.size(), callback, contract);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= 0 && requestCode < launchers.size()) {
            launchers.get(requestCode).dispatchResult(resultCode, data);
        }
    }
}
