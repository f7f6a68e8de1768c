// Stand-in for the activity-result API's ActivityResultCallback.
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(ActivityResult result);
}
