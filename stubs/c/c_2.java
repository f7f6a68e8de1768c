// Stand-in for the activity-result API's StartActivityForResult contract (shrunk name): the
// input is the intent to start, the output the result code with its data.
package c;

import android.content.Intent;

import androidx.activity.result.a_2;

public final class c_2 {
    public a_2 c(int resultCode, Intent data) {
        return new a_2(resultCode, data);
    }
}
