package com.torveria.mirrorphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.torveria.mirrorphotoeditor.view.TouchImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorEffectsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void draggingOnePaneMovesItsMirroredPartner() throws Exception {
        MainActivity activity = AppTestSupport.startWithPhoto(folder.getRoot());
        TouchImageView left = activity.findViewById(R.id.left);
        TouchImageView right = activity.findViewById(R.id.right);
        assertEquals("1/51 ShapeFragment1", activity.effectName.getText().toString());

        AppTestSupport.pinchOut(left);
        assertTrue(scale(left) > fitScale(left) * 2);
        assertEquals(scale(left), scale(right), 0.001f);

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
        for (int i = 0; i < MainActivity.EFFECTS.length; i++) {
            String effect = MainActivity.EFFECTS[i].getSimpleName();
            assertEquals((i + 1) + "/51 " + effect, activity.effectName.getText().toString());
            List<TouchImageView> panes = new ArrayList<>();
            collectPanes(container, panes);
            int filled = 0;
            for (TouchImageView pane : panes) {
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
    public void zoomStaysWithinItsBoundsAndTheImageInsideTheView() {
        TouchImageView view = paneOf100By50Image();
        for (int i = 0; i < 5; i++) {
            AppTestSupport.pinchOut(view);
        }
        assertEquals(TouchImageView.MAX_ZOOM * fitScale(view), scale(view), 0.001f);

        view.setScrollPosition(5, -3);
        PointF position = view.getScrollPosition();
        assertEquals(1 - 0.5f / TouchImageView.MAX_ZOOM, position.x, 0.001f);
        assertEquals(1f / TouchImageView.MAX_ZOOM, position.y, 0.001f);

        // Fingers closing from 60 px to 10 px apart can zoom out no further than the fit.
        AppTestSupport.touch(view, MotionEvent.ACTION_DOWN, 20, 50);
        AppTestSupport.touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 50, 80, 50);
        AppTestSupport.touch(view, MotionEvent.ACTION_MOVE, 45, 50, 55, 50);
        assertEquals(fitScale(view), scale(view), 0.001f);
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
        view.setZoom(other);
        view.setScrollPosition(0.4f, 0.6f);
        assertEquals(0, calls[0]);
        assertEquals(scale(other), scale(view), 0.001f);
        AppTestSupport.drag(view, 5, 5);
        assertEquals(1, calls[0]);

        TouchImageView empty = new TouchImageView(RuntimeEnvironment.getApplication());
        empty.layout(0, 0, 100, 100);
        assertNull(empty.getDrawable());
        assertFalse(AppTestSupport.touch(empty, MotionEvent.ACTION_DOWN, 50, 50));
    }

    private static TouchImageView paneOf100By50Image() {
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 100, 100);
        return view;
    }

    private static void collectPanes(View view, List<TouchImageView> panes) {
        if (view instanceof TouchImageView) {
            panes.add((TouchImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPanes(((ViewGroup) view).getChildAt(i), panes);
            }
        }
    }

    private static float scale(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static float fitScale(TouchImageView view) {
        return Math.min((float) view.getWidth() / view.getDrawable().getIntrinsicWidth(),
                (float) view.getHeight() / view.getDrawable().getIntrinsicHeight());
    }
}
