/*
 * Shows one bitmap in four TouchImageView panes of fragment_mirror_fragment13. left and right get
 * the bitmap as given, and middle and right_four get the result of AppUtils.flipBitmap in mode 1.
 * Each pane's listener passes the moved pane to setZoom on all three others. No scroll position is
 * copied, so the panes share zoom only. The bitmap field must be set before the view is created
 * and is overwritten with the flipped copy.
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

public class MirrorFourZoomFragment extends Fragment {
    public Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mirror_fragment13, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TouchImageView left = view.findViewById(R.id.left4);
        TouchImageView middle = view.findViewById(R.id.middle4);
        TouchImageView right = view.findViewById(R.id.right4);
        TouchImageView right_four = view.findViewById(R.id.right41);

        // These two must be set before the field is reassigned on the next step, or they would
        // show the flipped copy too.
        left.setImageBitmap(bitmap);
        right.setImageBitmap(bitmap);
        // the remaining parts show the flipped image
        bitmap = AppUtils.flipBitmap(bitmap, 1);
        middle.setImageBitmap(bitmap);
        right_four.setImageBitmap(bitmap);


        // All four listeners repeat one pattern with a different source, so a new pane has to be
        // added to every listener.
        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                middle.setZoom(left);
                right.setZoom(left);
                right_four.setZoom(left);
            }
        });

        middle.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                left.setZoom(middle);
                right.setZoom(middle);
                right_four.setZoom(middle);
            }
        });

        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                left.setZoom(right);
                middle.setZoom(right);
                right_four.setZoom(right);
            }
        });

        right_four.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                left.setZoom(right_four);
                middle.setZoom(right_four);
                right.setZoom(right_four);
            }
        });
    }
}
