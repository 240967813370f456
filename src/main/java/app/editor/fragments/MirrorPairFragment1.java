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
 * The top image shows the vertically flipped bitmap; the vertical scroll
 * position is mirrored between the two images.
 */
public class MirrorPairFragment1 extends Fragment {

    /**
     * Assigned by the caller before the view is created; onViewCreated leaves it as assigned.
     */
    public Bitmap bitmap;

    public MirrorPairFragment1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mirror_fragment1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TouchImageView top = view.findViewById(R.id.top);
        TouchImageView bottom = view.findViewById(R.id.bottom);

        // bottom gets the original bitmap.
        bottom.setImageBitmap(bitmap);
        top.setImageBitmap(AppUtils.flipBitmap(bitmap,1));

        top.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                ZoomSync.syncZoom(bottom,top);
                PointF pointF= top.getScrollPosition();
                // y is mirrored as 1f - y, so 0.3 on top becomes 0.7 on bottom; x is copied
                // unchanged.
                bottom.setScrollPosition(pointF.x,1f-pointF.y);
            }
        });
        bottom.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                ZoomSync.syncZoom(top,bottom);
                PointF pointF= bottom.getScrollPosition();
                top.setScrollPosition(pointF.x,1f-pointF.y);
            }
        });
    }
}
