/*
 * A click listener that only dismisses its dialog and leaves the activity running;
 * ExitDialogListener reuses the stored activity to finish the screen as well.
 */
package app.image.editor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Closes the dialog and stays on the screen. */
public class CloseDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public CloseDialogListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
