// Stand-in for the activity-result API's ActivityResultLauncher: launch(intent) starts the
// activity for result; AppCompatActivity hands the result back through dispatchResult().
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;

public final class ActivityResultLauncher {
    private final Activity activity;
    private final int requestCode;
    private final ActivityResultCallback callback;
    private final ActivityResultContracts.StartActivityForResult contract;

    public ActivityResultLauncher(Activity activity, int requestCode, ActivityResultCallback callback,
            ActivityResultContracts.StartActivityForResult contract) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
        this.contract = contract;
    }

    public void launch(Intent input) {
        activity.startActivityForResult(input, requestCode);
    }

    /**
     * The library's launcher has no dispatchResult; its results reach the callback through the
     * activity's result registry.
     */
    public void dispatchResult(int resultCode, Intent data) {
        callback.onActivityResult(contract.parseResult(resultCode, data));
    }
}
