/*
 * Robolectric tests that start MainActivity with a photo written into a temporary folder and check
 * the mirror effects it shows in R.id.effect_container. They step through every entry of
 * MainActivity.EFFECTS and require each shown pane set to be filled. They also check that pinching
 * or dragging one TouchImageView moves every other filled pane to the same or a mirrored scroll
 * position, chosen by which flip of the photo each pane shows. Other tests check that flips and
 * the shown effect survive a fragment detach and attach or a turned screen, and test zoom limits
 * and the listener on a bare TouchImageView. The private helpers read panes, flips and scale
 * straight from the view tree and the image matrices.
 */
package com.torveria.mirrorphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.editor.fragments.MirrorGridFragmentB;
import app.editor.fragments.MirrorHexFragment;
import app.editor.fragments.ShapeQuadFragment;
import app.editor.fragments.ShapeSplitAFragment;
import app.editor.fragments.ShapeSplitBFragment;
import app.editor.fragments.ShapeSplitCFragment;
import app.image.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.torveria.mirrorphotoeditor.view.TouchImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NATIVE graphics mode gives bitmaps real pixels, which the sameAs comparisons in flipOf rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorEffectsTest {
    /**
     * Each test gets a fresh directory for the photo that AppTestSupport writes, and JUnit removes
     * it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void draggingOnePaneMovesItsMirroredPartner() throws Exception {
        MainActivity activity = AppTestSupport.startWithPhoto(folder.getRoot());
        TouchImageView left = activity.findViewById(R.id.left);
        TouchImageView right = activity.findViewById(R.id.right);
        // The label is the one-based position, the size of EFFECTS and the effect's class name, so
        // the activity opens on the first effect.
        assertEquals("1/51 ShapeFragment1", activity.effectName.getText().toString());

        // A pinch on one pane must zoom its partner to the same matrix scale, here past twice the
        // scale at which the picture just fits.
        AppTestSupport.pinchOut(left);
        assertTrue(scale(left) > fitScale(left) * 2);
        assertEquals(scale(left), scale(right), 0.001f);

        // getScrollPosition gives the picture point at the view centre as fractions of its width
        // and height. A centre left of the middle in one pane therefore shows as 1 - x in its
        // left-right mirrored partner, with y unchanged.
        AppTestSupport.drag(left, 15, 0);
        PointF moved = left.getScrollPosition();
        assertTrue(moved.x < 0.5f);
        assertEquals(1 - moved.x, right.getScrollPosition().x, 0.001f);
        assertEquals(moved.y, right.getScrollPosition().y, 0.001f);
    }

    @Test
    public void everyEffectFillsEachPaneOfItsSet() throws Exception {
        MainActivity activity = AppTestSupport.startWithPhoto(folder.getRoot());
        ViewGroup container = activity.findViewById(R.id.effect_container);
        // The effects are walked with the next button, so after the last one the same button must
        // wrap back to the first, and previous from the first must wrap to the last.
        for (int i = 0; i < MainActivity.EFFECTS.length; i++) {
            String effect = MainActivity.EFFECTS[i].getSimpleName();
            assertEquals((i + 1) + "/51 " + effect, activity.effectName.getText().toString());
            List<TouchImageView> panes = new ArrayList<>();
            collectPanes(container, panes);
            int filled = 0;
            for (TouchImageView pane : panes) {
                // A filled pane's siblings in its parent must all be filled too, so each set of
                // panes is shown whole or not at all. Every effect must also fill at least two
                // panes.
                if (pane.getDrawable() != null) {
                    filled++;
                    ViewGroup row = (ViewGroup) pane.getParent();
                    for (int k = 0; k < row.getChildCount(); k++) {
                        assertNotNull(effect, ((TouchImageView) row.getChildAt(k)).getDrawable());
                    }
                }
            }
            assertTrue(effect, filled >= 2);
            activity.findViewById(R.id.btn_next).performClick();
        }
        assertEquals("1/51 ShapeFragment1", activity.effectName.getText().toString());
        activity.findViewById(R.id.btn_previous).performClick();
        assertEquals("51/51 QuadShapeFragment55", activity.effectName.getText().toString());
    }

    @Test
    public void everyPaneFollowsTheTouchedOneMirroredWhereItsPictureIsFlipped() throws Exception {
        MainActivity activity = AppTestSupport.startWithPhoto(folder.getRoot());
        for (int i = 0; i < MainActivity.EFFECTS.length; i++) {
            activity.showEffect(i);
            AppTestSupport.idle();
            String effect = MainActivity.EFFECTS[i].getSimpleName();
            List<TouchImageView> panes = new ArrayList<>();
            collectPanes(activity.findViewById(R.id.effect_container), panes);
            for (TouchImageView touched : panes) {
                if (touched.getDrawable() == null) {
                    continue;
                }
                // Every filled pane takes a turn as the touched one, so the mirroring is checked
                // in both directions between each pair.
                AppTestSupport.pinchOut(touched);
                AppTestSupport.drag(touched, 15, 10);
                PointF position = touched.getScrollPosition();
                for (TouchImageView pane : panes) {
                    if (pane.getDrawable() != null) {
                        // Flip types 1 (vertical) and 2 (horizontal) combine as bits.
                        int flips = flipOf(activity, touched) ^ flipOf(activity, pane);
                        // XOR gives one picture's flip relative to the other. Touched type 2 and
                        // pane type 0 give 2, so the pane shows 1 - x and the same y; equal types
                        // give 0 and the same position, which also covers the touched pane itself.
                        PointF moved = pane.getScrollPosition();
                        assertEquals(effect, (flips & 2) == 0 ? position.x : 1 - position.x, moved.x, 0.005f);
                        assertEquals(effect, (flips & 1) == 0 ? position.y : 1 - position.y, moved.y, 0.005f);
                    }
                }
            }
        }
    }

    @Test
    public void aRecreatedEffectViewShowsItsPanesAsBefore() throws Exception {
        MainActivity activity = AppTestSupport.startWithPhoto(folder.getRoot());
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Class<?> effect : new Class<?>[]{ShapeQuadFragment.class, MirrorGridFragmentB.class, ShapeSplitAFragment.class,
                MirrorHexFragment.class, ShapeSplitBFragment.class, ShapeSplitCFragment.class}) {
            activity.showEffect(Arrays.asList(MainActivity.EFFECTS).indexOf(effect));
            List<TouchImageView> before = new ArrayList<>();
            collectPanes(activity.findViewById(R.id.effect_container), before);
            Fragment fragment = fragments.findFragmentById(R.id.effect_container);
            // Detach and attach with commitNow destroy and rebuild the fragment's view at once, so
            // the new panes can be collected straight after.
            fragments.beginTransaction().detach(fragment).commitNow();
            fragments.beginTransaction().attach(fragment).commitNow();
            List<TouchImageView> after = new ArrayList<>();
            collectPanes(activity.findViewById(R.id.effect_container), after);
            // Panes are matched by their depth-first order in the two trees, and each one that had
            // a picture must show the same flip of the photo again.
            for (int i = 0; i < before.size(); i++) {
                if (before.get(i).getDrawable() != null) {
                    assertEquals(effect.getSimpleName(), flipOf(activity, before.get(i)), flipOf(activity, after.get(i)));
                }
            }
        }
    }

    @Test
    public void aTurnedScreenKeepsTheShownEffect() throws Exception {
        // setup runs the activity to resumed; the photo field is then set by hand, and index 3 is
        // the fourth effect, so the label reads 4/51.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().photo = BitmapFactory.decodeFile(AppTestSupport.writePhoto(folder.getRoot()).getPath());
        controller.get().showEffect(3);
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The controller hands back a new activity when the change recreates it, so every check
        // reads controller.get() afresh.
        controller.configurationChange(turned);
        assertEquals("4/51 ShapeFragment31", controller.get().effectName.getText().toString());
        assertNotNull(((TouchImageView) controller.get().findViewById(R.id.left)).getDrawable());
    }

    @Test
    public void zoomStaysWithinItsBoundsAndTheImageInsideTheView() {
        TouchImageView view = paneOf100By50Image();
        // However far five pinches reach, the scale must stop at MAX_ZOOM times the fit scale.
        for (int i = 0; i < 5; i++) {
            AppTestSupport.pinchOut(view);
        }
        assertEquals(TouchImageView.MAX_ZOOM * fitScale(view), scale(view), 0.001f);

        // Out-of-range positions clamp so no space shows beside the picture. At MAX_ZOOM the 100
        // px view covers 1/MAX_ZOOM of the picture's width, so x stops at 1 - 0.5/MAX_ZOOM; it
        // covers 2/MAX_ZOOM of the 50 px height, so y stops at 1/MAX_ZOOM.
        view.setScrollPosition(5, -3);
        PointF position = view.getScrollPosition();
        assertEquals(1 - 0.5f / TouchImageView.MAX_ZOOM, position.x, 0.001f);
        assertEquals(1f / TouchImageView.MAX_ZOOM, position.y, 0.001f);

        // Fingers closing from 60 px to 10 px apart can zoom out no further than the fit.
        AppTestSupport.touch(view, MotionEvent.ACTION_DOWN, 20, 50);
        // The second pointer goes down at index 1, carried in the action's pointer-index bits, so
        // the two fingers start 60 px apart.
        AppTestSupport.touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 50, 80, 50);
        AppTestSupport.touch(view, MotionEvent.ACTION_MOVE, 45, 50, 55, 50);
        assertEquals(fitScale(view), scale(view), 0.001f);
        // At the fit scale the picture's width fills the view exactly, so the centre can only sit
        // at 0.5 across.
        assertEquals(0.5f, view.getScrollPosition().x, 0.001f);
    }

    @Test
    public void onlyTouchCallsTheListenerAndAnEmptyPaneTakesNoTouch() {
        TouchImageView view = paneOf100By50Image();
        TouchImageView other = paneOf100By50Image();
        AppTestSupport.pinchOut(other);
        final int[] calls = {0};
        view.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                calls[0]++;
            }
        });
        // setZoom copies the other pane's scale and setScrollPosition moves the view, yet neither
        // calls onMove; only the drag counts, once.
        view.setZoom(other);
        view.setScrollPosition(0.4f, 0.6f);
        assertEquals(0, calls[0]);
        assertEquals(scale(other), scale(view), 0.001f);
        AppTestSupport.drag(view, 5, 5);
        assertEquals(1, calls[0]);

        // A view with no drawable, sized by layout alone, must report a touch as not handled.
        TouchImageView empty = new TouchImageView(RuntimeEnvironment.getApplication());
        empty.layout(0, 0, 100, 100);
        assertNull(empty.getDrawable());
        assertFalse(AppTestSupport.touch(empty, MotionEvent.ACTION_DOWN, 50, 50));
    }

    /**
     * A pane with no parent: the 100 by 50 picture in a 100 by 100 view fits at scale min(1, 2) =
     * 1, bound by its width.
     */
    private static TouchImageView paneOf100By50Image() {
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 100, 100);
        return view;
    }

    /**
     * Depth-first, in child order, so two walks over trees of the same shape list their panes at
     * matching indexes.
     */
    private static void collectPanes(View view, List<TouchImageView> panes) {
        if (view instanceof TouchImageView) {
            panes.add((TouchImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPanes(((ViewGroup) view).getChildAt(i), panes);
            }
        }
    }

    /** The flip type of AppUtils.flipBitmap that turns the activity's photo into the pane's picture. */
    private static int flipOf(MainActivity activity, TouchImageView pane) {
        Bitmap picture = ((BitmapDrawable) pane.getDrawable()).getBitmap();
        // Types are tried from 0 up and the first match wins, so a photo that equals one of its
        // own flips gives the lowest matching type. sameAs also needs equal size and config.
        for (int type = 0; type < 4; type++) {
            if (AppUtils.flipBitmap(activity.photo, type).sameAs(picture)) {
                return type;
            }
        }
        throw new AssertionError("not a flip of the photo");
    }

    private static float scale(TouchImageView view) {
        float[] values = new float[9];
        // Only the horizontal scale entry of the image matrix is read.
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static float fitScale(TouchImageView view) {
        // This is the largest scale at which the whole drawable fits the view, taken from the
        // tighter of the two axes.
        return Math.min((float) view.getWidth() / view.getDrawable().getIntrinsicWidth(),
                (float) view.getHeight() / view.getDrawable().getIntrinsicHeight());
    }
}
