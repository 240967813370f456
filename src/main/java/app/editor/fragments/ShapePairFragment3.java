package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.view.zoom.ZoomSync;
import app.image.AppUtils;
import com.torveria.mirrorphotoeditor.R;
import com.torveria.mirrorphotoeditor.view.TouchImageView;

/**
 * Fragment with two zoom-synced images.
 * Right image shows the horizontally flipped bitmap (mirror effect).
 * The horizontal scroll position is mirrored between the two images.
 */
public class ShapePairFragment3 extends Fragment {

    /**
     * Assigned by the caller before the view is created; onViewCreated leaves it as assigned.
     */
    public Bitmap bitmap;

    public ShapePairFragment3() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shape_fragment3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TouchImageView left = view.findViewById(R.id.left);
        TouchImageView right = view.findViewById(R.id.right);

        // left keeps the original bitmap.
        left.setImageBitmap(bitmap);
        right.setImageBitmap(AppUtils.flipBitmap(bitmap,2));

        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                ZoomSync.syncZoom(right,left);
                PointF pointF= left.getScrollPosition();
                // x is mirrored as 1f - x, so 0.25 on left becomes 0.75 on right; y is copied. The
                // right listener maps back the same way.
                right.setScrollPosition(1f-pointF.x, pointF.y);
            }
        });
        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                ZoomSync.syncZoom(left,right);
                PointF pointF= right.getScrollPosition();
                left.setScrollPosition(1f-pointF.x, pointF.y);
            }
        });
    }
}
