/*
 * Shows the same bitmap in four zoomable panes and keeps their zoom matched. onViewCreated gives
 * every pane the one Bitmap instance, then attaches a listener to each pane. When a pane reports a
 * move, its listener calls setZoom on the other three with the touched pane as the source. Each
 * pane keeps its own scroll position.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torveria.mirrorphotoeditor.R;
import com.torveria.mirrorphotoeditor.view.TouchImageView;

public class MirrorQuadAFragment extends Fragment {
    /**
     * Read only in onViewCreated and never changed here, so it has to be assigned before the
     * fragment's view is created.
     */
    public Bitmap bitmap;

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the
     * fragment. It does not restore bitmap.
     */
    public MirrorQuadAFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout must contain TouchImageViews with ids left4, middle4, right4 and right41. A
        // missing id gives null, and the first call on it throws.
        return layoutInflater.inflate(R.layout.fragment_mirror_fragment13, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        final TouchImageView left4 = view.findViewById(R.id.left4);
        final TouchImageView middle4 = view.findViewById(R.id.middle4);
        final TouchImageView right4 = (TouchImageView) view.findViewById(R.id.right4);
        final TouchImageView right41 = (TouchImageView) view.findViewById(R.id.right41);
        left4.setImageBitmap(this.bitmap);
        middle4.setImageBitmap(this.bitmap);
        right4.setImageBitmap(this.bitmap);
        right41.setImageBitmap(this.bitmap);
        // All four views show the same bitmap and follow the zoom of the one being touched
        left4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Each listener copies the touched pane's zoom into the other three. None of them
                // uses ZoomSync.syncZoom or sets a scroll position.
                middle4.setZoom(left4);
                right4.setZoom(left4);
                right41.setZoom(left4);
            }
        });
        middle4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // A move on middle4 changes only the zoom of left4, right4 and right41, never
                // their scroll positions.
                left4.setZoom(middle4);
                right4.setZoom(middle4);
                right41.setZoom(middle4);
            }
        });
        right4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left4.setZoom(right4);
                middle4.setZoom(right4);
                right41.setZoom(right4);
            }
        });
        right41.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left4.setZoom(right41);
                middle4.setZoom(right41);
                right4.setZoom(right41);
            }
        });
    }
}
