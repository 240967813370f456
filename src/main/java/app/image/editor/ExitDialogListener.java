package app.image.editor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Closes the dialog and leaves the screen without saving. */
public class ExitDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public ExitDialogListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
