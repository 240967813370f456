/*
 * Shows one bitmap in six zoomable panes and keeps them moving together. The bottom row shows the
 * bitmap as assigned, and the top row shows a copy made by AppUtils.flipBitmap. onViewCreated
 * looks up the panes, assigns the images, then gives each pane a listener. When a pane reports a
 * move, its listener copies its zoom to the other five. It then sets the opposite row to its
 * scroll position with y replaced by 1 - y. The listeners share no state beyond the captured
 * views.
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

public class MirrorHexFragment extends Fragment {
    /**
     * Source image for the bottom row and for the flipped copy. It is read only in onViewCreated,
     * so it has to be assigned before the fragment's view is created for the panes to show an
     * image.
     */
    public Bitmap bitmap;

    /**
     * Public no-argument constructor, which the Android fragment framework needs to re-create the
     * fragment. It sets nothing, so bitmap stays null until a caller assigns it.
     */
    public MirrorHexFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_mirror_fragment7, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Each id must resolve to a TouchImageView in the inflated layout. A wrong type throws
        // ClassCastException at the assignment, and a missing id gives null, so the first call on
        // it throws.
        final TouchImageView top1 = view.findViewById(R.id.top1);
        final TouchImageView top2 = view.findViewById(R.id.top2);
        final TouchImageView top3 = view.findViewById(R.id.top3);
        final TouchImageView bottom1 = view.findViewById(R.id.bottom1);
        final TouchImageView bottom2 = view.findViewById(R.id.bottom2);
        final TouchImageView bottom3 = view.findViewById(R.id.bottom3);
        // The three bottom panes get the same Bitmap instance, not separate copies.
        bottom1.setImageBitmap(this.bitmap);
        bottom2.setImageBitmap(this.bitmap);
        bottom3.setImageBitmap(this.bitmap);
        // The top row shows the flipped copy, so the rows share a vertically mirrored scroll position
        Bitmap flipBitmap = AppUtils.flipBitmap(this.bitmap, 1);
        // The field keeps the bitmap as assigned, so a recreated view shows it the same way.
        top1.setImageBitmap(flipBitmap);
        top2.setImageBitmap(flipBitmap);
        top3.setImageBitmap(flipBitmap);
        top1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Each listener pushes zoom to the other five panes, the last of them through
                // ZoomSync.syncZoom with the touched pane second. Only the opposite row gets a scroll
                // position. Panes in the same row get zoom only.
                top2.setZoom(top1);
                top3.setZoom(top1);
                bottom1.setZoom(top1);
                bottom2.setZoom(top1);
                ZoomSync.syncZoom(bottom3, top1);
                // Read after the zoom calls. For example, if top1 reports (0.25, 0.7), each bottom
                // pane is set to (0.25, 0.3): x is kept and y is mirrored. Other top panes keep
                // their own positions.
                PointF scrollPosition = top1.getScrollPosition();
                bottom1.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                bottom2.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                bottom3.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
            }
        });
        top2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                top1.setZoom(top2);
                top3.setZoom(top2);
                bottom1.setZoom(top2);
                bottom2.setZoom(top2);
                ZoomSync.syncZoom(bottom3, top2);
                PointF scrollPosition = top2.getScrollPosition();
                bottom1.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                bottom2.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                bottom3.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
            }
        });
        top3.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                top2.setZoom(top3);
                top1.setZoom(top3);
                bottom1.setZoom(top3);
                bottom2.setZoom(top3);
                ZoomSync.syncZoom(bottom3, top3);
                PointF scrollPosition = top3.getScrollPosition();
                bottom1.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                bottom2.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                bottom3.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
            }
        });
        bottom1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Bottom-row listeners run the other way. They send zoom to the five other panes
                // and send the y-mirrored scroll position to the three top panes.
                top1.setZoom(bottom1);
                top2.setZoom(bottom1);
                top3.setZoom(bottom1);
                bottom2.setZoom(bottom1);
                ZoomSync.syncZoom(bottom3, bottom1);
                PointF scrollPosition = bottom1.getScrollPosition();
                top1.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                top2.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                top3.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
            }
        });
        bottom2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                top1.setZoom(bottom2);
                top2.setZoom(bottom2);
                top3.setZoom(bottom2);
                bottom1.setZoom(bottom2);
                ZoomSync.syncZoom(bottom3, bottom2);
                PointF scrollPosition = bottom2.getScrollPosition();
                top1.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                top2.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                top3.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
            }
        });
        bottom3.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // bottom3 is the ZoomSync target in the other five listeners. Its own listener
                // passes bottom1 to ZoomSync.syncZoom instead and uses setZoom for bottom2.
                top1.setZoom(bottom3);
                top2.setZoom(bottom3);
                top3.setZoom(bottom3);
                bottom2.setZoom(bottom3);
                ZoomSync.syncZoom(bottom1, bottom3);
                // The mirroring undoes itself. A top pane set to y = 0.3 from here sends 0.7 back
                // to the bottom row when it is the one being moved.
                PointF scrollPosition = bottom3.getScrollPosition();
                top1.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                top2.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
                top3.setScrollPosition(scrollPosition.x, 1.0f - scrollPosition.y);
            }
        });
    }
}
