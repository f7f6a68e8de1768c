// Stand-in for the activity-result API's ActivityResultCallback (shrunk name).
package androidx.activity.result;

public interface b_2 {
    void a(a_2 result);
}
