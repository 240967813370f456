/*
 * Plain mutable entry; StickerColorAdapter flips selected in place, and AppUtils.findIndexByName
 * finds entries by name.
 */
package app.image.editor.model;

/**
 * One entry of the sticker palette.
 */
public class StickerItem {
    /** A colour that Color.parseColor reads. */
    public String color;
    public boolean selected;
    public String name;

    public StickerItem(String color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }
}
