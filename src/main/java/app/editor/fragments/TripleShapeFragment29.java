/*
 * Shows one flipped copy of the caller's bitmap, from AppUtils.flipBitmap(bitmap, 2), in all three
 * TouchImageViews of the shape-29 layout. Each view's move listener calls setZoom on the other two
 * with itself as the source; no scroll positions are set.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.image.AppUtils;
import com.torveria.mirrorphotoeditor.R;
import com.torveria.mirrorphotoeditor.view.TouchImageView;

/**
 * Fragment with three zoom-synced images.
 * The bitmap is flipped horizontally before it is set, so all three images show the flipped bitmap.
 */
public class TripleShapeFragment29 extends Fragment {

    /**
     * Must be assigned before onViewCreated runs; that method replaces it with the flipped result,
     * so afterwards it holds the flipped copy and not the caller's bitmap.
     */
    public Bitmap bitmap;

    public TripleShapeFragment29() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shape_fragment29, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TouchImageView left = view.findViewById(R.id.left);
        TouchImageView middle = view.findViewById(R.id.middle);
        TouchImageView right = view.findViewById(R.id.right);

        // The assignment inside the call writes the flipped copy back to the field, and middle and
        // right then read that same instance.
        left.setImageBitmap((bitmap= AppUtils.flipBitmap(bitmap,2)));
        middle.setImageBitmap(bitmap);
        right.setImageBitmap(bitmap);

        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                middle.setZoom(left);
                right.setZoom(left);
            }
        });
        middle.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(middle);
                right.setZoom(middle);
            }
        });
        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(right);
                middle.setZoom(right);
            }
        });
    }
}
