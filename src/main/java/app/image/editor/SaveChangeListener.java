/*
 * Forwards the click to the editor's saveButton through performClick, so saving runs whatever
 * click listener that button has, with no save logic of its own here.
 */
package app.image.editor;

import android.view.View;

import com.torveria.mirrorphotoeditor.StickerEditActivity;

/** Saves the sticker as the save button does. */
public class SaveChangeListener implements View.OnClickListener {
    public final StickerEditActivity activity;

    public SaveChangeListener(StickerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveButton.performClick();
    }
}
