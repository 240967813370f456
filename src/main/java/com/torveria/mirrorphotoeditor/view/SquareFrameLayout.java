package com.torveria.mirrorphotoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        // Ensure that we are a square that fills the whole width.
        int desiredSize = getMeasuredWidth();
        // Children are measured against the width spec alone; if the resulting height still
        // differs, it is overridden so height always equals width.
        if (desiredSize != getMeasuredHeight())
            setMeasuredDimension(desiredSize, desiredSize);
    }
}
