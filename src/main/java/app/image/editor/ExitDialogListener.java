/*
 * Runs the parent's dismiss first and then finishes the activity, so one tap closes both the
 * dialog and the screen behind it.
 */
package app.image.editor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Closes the dialog and leaves the screen without saving. */
public class ExitDialogListener extends CloseDialogListener {

    public ExitDialogListener(Activity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        activity.finish();
    }
}
