/*
 * Robolectric tests of the sticker flow over sticker folders written before each test under
 * StorageConstants.rootDir. MainActivity's sticker button opens StickerActivity, whose tabs and
 * grid pages come from those folders and from stored counts. Picking a sticker opens
 * StickerEditActivity, where opacity, a colour list and save change and store it. The edited
 * sticker ends up in MainActivity.stickerView and is announced by an ACTION_DASH broadcast
 * carrying its saved path. openEditor waits for the editor's loader, and writeSticker draws the
 * image whose pixels the checks read.
 */
package com.torveria.mirrorphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;

import app.image.AppUtils;
import app.image.StickerCounts;
import app.image.StorageConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    /**
     * This is the pixel colour expected after choosing colour-list entry 2 in the editor.
     */
    private static final int RED = Color.parseColor("#F44336");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private File stickers;

    /** Two sticker folders: 01_animals with cat.data and its thumb, 02_love with heart.data. */
    @Before
    public void writeStickers() throws IOException {
        // The sticker root is cleared first so folders left from earlier tests add no tabs or
        // files.
        stickers = new File(StorageConstants.rootDir + "stickers/");
        AppUtils.deleteRecursive(stickers);
        writeSticker(new File(stickers, "01_animals/cat.data"));
        writeSticker(new File(stickers, "01_animals/thumb.data"));
        writeSticker(new File(stickers, "02_love/heart.data"));
        // A file without the .data ending sits beside the stickers in the first folder.
        assertTrue(new File(stickers, "01_animals/notes.txt").createNewFile());
    }

    @Test
    public void pickedRecolouredStickerShowsOnThePhoto() throws Exception {
        MainActivity main = AppTestSupport.startWithPhoto(folder.getRoot());
        main.findViewById(R.id.btn_sticker).performClick();
        Intent pickerIntent = shadowOf(main).getNextStartedActivity();
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, pickerIntent).setup().get();
        AppTestSupport.idle();
        GridView animals = null;
        // Pages are GridViews whose items are sticker paths. The animals page is found by its
        // first path, since the folders may list in any order.
        for (int i = 0; i < picker.viewPager.getChildCount(); i++) {
            GridView page = (GridView) picker.viewPager.getChildAt(i);
            if (page.getCount() > 0 && ((String) page.getItemAtPosition(0)).contains("01_animals")) {
                animals = page;
            }
        }
        assertNotNull(animals);
        // Clicking the first animals item must pass cat.data, not thumb.data, to the editor and
        // close the picker.
        animals.performItemClick(animals.getChildAt(0), 0, 0);
        Intent editIntent = shadowOf(picker).getNextStartedActivity();
        assertTrue(editIntent.getStringExtra("sticker_path").endsWith("01_animals/cat.data"));
        assertTrue(picker.isFinishing());

        StickerEditActivity editor = openEditor(editIntent);
        // Colour entry 2 recolours the black square. After saving, (10, 10) inside the square must
        // be RED on the photo, and (1, 1) outside it must stay transparent.
        editor.colorList.findViewHolderForAdapterPosition(2).itemView.performClick();
        editor.saveButton.performClick();
        AppTestSupport.idle();
        assertTrue(editor.isFinishing());

        Bitmap shown = ((BitmapDrawable) main.stickerView.getDrawable()).getBitmap();
        assertEquals(RED, shown.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, shown.getPixel(1, 1));
    }

    @Test
    public void stickerFoldersBecomeLabelledTabsWithAnEmptyMorePage() {
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class).setup().get();
        assertEquals(new HashSet<>(Arrays.asList("01_animals", "02_love")), new HashSet<>(picker.directoryNames));
        assertEquals(2, picker.dataFilePaths.size());
        assertEquals(1, picker.thumbPaths.size());
        assertTrue(picker.thumbPaths.get(0).startsWith("file://"));
        assertEquals(new HashSet<>(Arrays.asList("Animals", "Love")), new HashSet<>(picker.categoryLabels.subList(0, 2)));
        assertEquals("more", picker.categoryLabels.get(2));
        assertEquals(3, picker.tabLayout.getTabCount());
        assertEquals("more", picker.tabLayout.getTabAt(2).getText().toString());
        // The third page, for more, is built through the adapter and holds no stickers.
        GridView more = (GridView) picker.stickerAdapter.instantiateItem(picker.viewPager, 2);
        assertEquals(0, more.getCount());
    }

    @Test
    public void storedCountsDecideTheMoreTabAndTheirReset() {
        // A stored count far above the folders found adds "more" and resets every count.
        AppUtils.setPrefInt(context, StickerCounts.stickerKeys[0], 10);
        AppUtils.setPrefInt(context, StickerCounts.stickerKeys[1], 10);
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class).setup().get();
        assertEquals("more", picker.categoryLabels.get(picker.categoryLabels.size() - 1));
        // Every key in stickerKeys, not only the two set, must read 0 afterwards; the default -1
        // would show a key left unset.
        for (String key : StickerCounts.stickerKeys) {
            assertEquals(0, AppUtils.getPrefInt(context, key, -1));
        }

        // Counts that the folders reach give no "more" tab, and every key is passed.
        AppUtils.setPrefInt(context, StickerCounts.stickerKeys[0], 2);
        AppUtils.setPrefInt(context, StickerCounts.stickerKeys[1], 2);
        picker = Robolectric.buildActivity(StickerActivity.class).setup().get();
        assertEquals(2, picker.categoryLabels.size());
        // The noMoreDown flag lands in the preferences file named after the package.
        assertTrue(context.getSharedPreferences(context.getPackageName(), 0).getBoolean("noMoreDown", false));

        // Stored counts with every sticker folder removed leave no tab.
        AppUtils.deleteRecursive(stickers);
        AppUtils.setPrefInt(context, StickerCounts.stickerKeys[0], 10);
        picker = Robolectric.buildActivity(StickerActivity.class).setup().get();
        assertEquals(0, picker.tabLayout.getTabCount());
    }

    @Test
    public void opacityIsAppliedToTheOriginalAndEntryZeroGivesItBack() throws Exception {
        StickerEditActivity editor = openEditor(editIntent());
        // Setting 128 and then 64 must give alpha 64 (within 1 for rounding), so each setting
        // starts from the original rather than from the previous result, and the faded bitmap is
        // the one shown.
        editor.alphaSeekBar.setProgress(128);
        editor.alphaSeekBar.setProgress(64);
        assertEquals(64, Color.alpha(editor.alphaBitmap.getPixel(10, 10)), 1);
        assertTrue(editor.alphaBitmap.sameAs(((BitmapDrawable) editor.stickerImage.getDrawable()).getBitmap()));

        editor.colorList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Recolouring gives the exact opaque RED, so it does not keep the 64 opacity.
        assertEquals(RED, editor.alphaBitmap.getPixel(10, 10));
        AppTestSupport.idle();
        editor.colorList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Entry 0 hands back the very same original bitmap object, and saving then stores its
        // black pixels.
        assertSame(editor.originalBitmap, editor.alphaBitmap);
        editor.saveButton.performClick();
        assertEquals(Color.BLACK, BitmapFactory.decodeFile(editor.savedFile.getPath()).getPixel(10, 10));
    }

    @Test
    public void backDialogClosesExitsOrSaves() throws Exception {
        StickerEditActivity editor = openEditor(editIntent());
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close icon only dismisses the dialog, and the editor stays open.
        dialog.findViewById(R.id.iv_close_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(editor.isFinishing());

        StickerEditActivity saving = openEditor(editIntent());
        saving.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_save).performClick();
        assertTrue(saving.isFinishing());
        // Save finishes the editor and sends ACTION_DASH with the saved file's absolute path;
        // get(0) takes the first broadcast the application recorded.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("ACTION_DASH", sent.getAction());
        assertEquals(saving.savedFile.getAbsolutePath(), sent.getStringExtra("sticker_path"));
    }

    private Intent editIntent() {
        // The path points straight at cat.data, so the editor tests skip the picker.
        return new Intent(context, StickerEditActivity.class)
                .putExtra("sticker_path", new File(stickers, "01_animals/cat.data").getPath());
    }

    /** Starts the editor and waits for the image loader to hand it the sticker. */
    private static StickerEditActivity openEditor(Intent intent) throws InterruptedException {
        StickerEditActivity editor = Robolectric.buildActivity(StickerEditActivity.class, intent).setup().get();
        // Polls at most 200 times 20 ms, about 4 s, sleeping and calling AppTestSupport.idle each
        // round until originalBitmap is set; savedFile must be set by then too.
        for (int i = 0; i < 200 && editor.originalBitmap == null; i++) {
            Thread.sleep(20);
            AppTestSupport.idle();
        }
        assertNotNull(editor.originalBitmap);
        assertNotNull(editor.savedFile);
        AppTestSupport.idle();
        return editor;
    }

    /** A 20 px sticker: a black 10 px square on a transparent ground. */
    private static void writeSticker(File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap sticker = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Pixels 5 to 14 on each axis are black, so (10, 10) is inside the square and (1, 1) stays
        // transparent. PNG keeps the alpha, whatever the .data ending.
        for (int x = 5; x < 15; x++) {
            for (int y = 5; y < 15; y++) {
                sticker.setPixel(x, y, Color.BLACK);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
