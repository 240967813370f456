/*
 * Exercises AppUtils and SquareFrameLayout under Robolectric with native graphics, so images are
 * truly encoded and decoded. Most tests use corners(), whose four quarters differ in colour, so
 * one pixel shows how an image moved; saved files are identified by mimeType, which reads only
 * their headers.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import app.image.editor.model.StickerItem;

import com.torveria.mirrorphotoeditor.view.SquareFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void savedPicturesReadBackInTheirFormatAndAreScanned() {
        Bitmap picture = corners();
        // The format is matched without regard to case: PNG and jpg are honoured, and webp, which
        // is not, still yields PNG data under a .webp name.
        String png = AppUtils.saveBitmapToPictures(context, picture, "out", 100, "PNG");
        String jpg = AppUtils.saveBitmapToPictures(context, picture, "out", 100, "jpg");
        String other = AppUtils.saveBitmapToPictures(context, picture, "out", 100, "webp");
        assertTrue(png.endsWith("out.PNG") && jpg.endsWith("out.jpg") && other.endsWith("out.webp"));
        assertEquals("image/png", mimeType(png));
        assertEquals("image/jpeg", mimeType(jpg));
        assertEquals("image/png", mimeType(other));
        // PNG is lossless, so the decoded pixels must equal the source exactly.
        assertTrue(picture.sameAs(BitmapFactory.decodeFile(png)));
        int jpegRed = BitmapFactory.decodeFile(jpg).getPixel(0, 0);
        // JPEG is lossy, so the red corner is checked loosely: red above 200, blue below 60.
        assertTrue(Color.red(jpegRed) > 200 && Color.blue(jpegRed) < 60);
        // The shadow records each path given to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(png));

        // A null bitmap does not throw: the save returns null and shows a toast.
        assertNull(AppUtils.saveBitmapToPictures(context, null, "broken", 100, "png"));
        assertEquals("Saving failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tempImageNeedsTheWritePermissionAndIsCleared() {
        // Without WRITE_EXTERNAL_STORAGE the temp save returns null; granting it through the
        // shadow application makes the next call succeed.
        assertNull(AppUtils.saveTempImage(context, corners(), "a"));
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String uri = AppUtils.saveTempImage(context, corners(), "a");
        File file = new File(uri.substring("file://".length()));
        assertTrue(file.exists());
        assertTrue(corners().sameAs(BitmapFactory.decodeFile(file.getPath())));

        AppUtils.clearTempFiles();
        assertFalse(new File(StorageConstants.rootDir + "Temp/").exists());
    }

    @Test
    public void flipBitmapTurnsByItsType() {
        Bitmap source = corners();
        // Pixel (0,0) starts red: type 1 brings blue there, a top-bottom flip; type 2 green,
        // left-right; type 3 white, both; type 0 returns the same object.
        assertEquals(Color.BLUE, AppUtils.flipBitmap(source, 1).getPixel(0, 0));
        assertEquals(Color.GREEN, AppUtils.flipBitmap(source, 2).getPixel(0, 0));
        assertEquals(Color.WHITE, AppUtils.flipBitmap(source, 3).getPixel(0, 0));
        assertSame(source, AppUtils.flipBitmap(source, 0));
    }

    @Test
    public void findIndexByNameGivesTheFirstMatchOrMinusOne() {
        ArrayList<StickerItem> items = new ArrayList<>();
        for (String name : new String[]{"red", "blue", "blue"}) {
            StickerItem item = new StickerItem("#000000", false);
            item.name = name;
            items.add(item);
        }
        // Names are red, blue, blue, so 1 shows the first of two matches wins.
        assertEquals(1, AppUtils.findIndexByName(items, "blue"));
        assertEquals(-1, AppUtils.findIndexByName(items, "green"));
    }

    @Test
    public void preferencesAndFontsAreRead() {
        assertEquals(7, AppUtils.getPrefInt(context, "count", 7));
        AppUtils.setPrefInt(context, "count", 3);
        AppUtils.setPrefBoolean(context, "flag", true);
        assertEquals(3, AppUtils.getPrefInt(context, "count", 7));
        // Reads the preference file named after the package, so setPrefBoolean must write there.
        assertTrue(context.getSharedPreferences(context.getPackageName(), 0).getBoolean("flag", false));
        assertNotNull(AppUtils.loadMediumFont(context));
    }

    @Test
    public void squareFrameTakesItsWidthAsHeight() {
        SquareFrameLayout frame = new SquareFrameLayout(context, null);
        // Given exactly 200 wide and 500 tall, the frame must drop the height and measure 200x200.
        frame.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        assertEquals(200, frame.getMeasuredWidth());
        assertEquals(200, frame.getMeasuredHeight());
    }

    /** A 4 px bitmap in four colours: red, green over blue, white. */
    private static Bitmap corners() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                // Columns 0-1 of rows 0-1 red, columns 2-3 green; rows 2-3 blue then white, so
                // every quarter is 2x2.
                bitmap.setPixel(x, y, y < 2 ? (x < 2 ? Color.RED : Color.GREEN) : (x < 2 ? Color.BLUE : Color.WHITE));
            }
        }
        return bitmap;
    }

    private static String mimeType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reading bounds only decodes the header, so outMimeType shows the encoded format whatever
        // the file's extension.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType;
    }
}
