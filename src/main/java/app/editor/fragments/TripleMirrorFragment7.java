/*
 * Shows the caller's bitmap unchanged in three TouchImageViews from the fragment_mirror_fragment7
 * layout and keeps their zoom matched. Whenever one view reports a move, its listener calls
 * setZoom on the other two with itself as the source. No scroll positions are copied and nothing
 * is flipped, so the views differ only by where the layout places them.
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

/**
 * Fragment with three zoom-synced images.
 * All three images are unflipped (same orientation).
 */
public class TripleMirrorFragment7 extends Fragment {

    public Bitmap bitmap;

    public TripleMirrorFragment7() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mirror_fragment7, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TouchImageView left = view.findViewById(R.id.left3);
        TouchImageView middle = view.findViewById(R.id.middle3);
        TouchImageView right = view.findViewById(R.id.right3);

        // The same Bitmap instance goes to all three views; bitmap must be set before
        // onViewCreated runs.
        left.setImageBitmap(bitmap);
        middle.setImageBitmap(bitmap);
        right.setImageBitmap(bitmap);

        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Each listener reads from the view that moved and not from a peer, so a single
                // move updates both other views.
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
