package app.image;

import app.image.editor.base.BaseActivity;

/**
 * Holds the preference keys of the sticker counts.
 */

public class StickerCounts extends BaseActivity {

    /**
     * Index 0 holds STICKER_COUNT_1, so the position in this array is the count number minus one.
     */
    public static final String[] stickerKeys = {
            "STICKER_COUNT_1",
            "STICKER_COUNT_2",
    };
}
