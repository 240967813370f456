/*
 * Puts one bitmap in the two panes of fragment_shape_fragment21, left as given and right as the
 * result of AppUtils.flipBitmap in mode 2. Each pane's listener calls ZoomSync.syncZoom with the
 * other pane first and the moved pane second. It then gives the other pane the moved pane's scroll
 * with x mirrored to 1 - x. The field is not reassigned here, so it still holds the caller's
 * bitmap afterwards.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.image.AppUtils;
import app.util.view.zoom.ZoomSync;
import com.torveria.mirrorphotoeditor.R;
import com.torveria.mirrorphotoeditor.view.TouchImageView;

public class ShapeMirrorTwoFragment extends Fragment {
    public Bitmap bitmap;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shape_fragment21, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TouchImageView left = view.findViewById(R.id.left);
        TouchImageView right = view.findViewById(R.id.right);
        left.setImageBitmap(bitmap);
        // the other half shows the mirrored image
        right.setImageBitmap(AppUtils.flipBitmap(bitmap, 2));

        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                ZoomSync.syncZoom(right, left);

                // The horizontal scroll is reflected and the vertical copied: a left position of
                // (0.3, 0.5) sets right to (0.7, 0.5).
                PointF scroolPosition=left.getScrollPosition();

                right.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
            }
        });

        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                ZoomSync.syncZoom(left, right);

                PointF scroolPosition=right.getScrollPosition();

                left.setScrollPosition(1-scroolPosition.x,scroolPosition.y);

            }
        });
    }
}
