/*
 * Text view that applies an asset font at construction, logging any failure and keeping the
 * default typeface.
 */
package com.torveria.mirrorphotoeditor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewRegular extends AppCompatTextView {
    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "OpenSans-Regular.ttf");
            this.setTypeface(myTypeface);
        } catch (Exception e) {
            // Caught so that a missing or unreadable font file does not stop the view from being
            // created.
            Log.e("Textview", "setCustomFont:==== " + e.getMessage());
        }
    }
}
