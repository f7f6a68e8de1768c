/*
 * Dispatches on a fixed action number; only 0 dismisses the dialog, and any other number makes a
 * click do nothing.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

/** Case 0: dismisses the dialog. */
public class DialogDismissClickListener implements View.OnClickListener {
    private final int action;
    private final Dialog dialog;

    public DialogDismissClickListener(int action, Dialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
        }
    }
}
