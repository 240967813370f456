/*
 * Text view that applies an asset font in bold at construction, logging any failure and keeping
 * the default typeface.
 */
package com.torveria.mirrorphotoeditor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewBold extends AppCompatTextView {
    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "OpenSans-Regular.ttf");
            // The asset is regular weight, so bold here comes from the style flag.
            this.setTypeface(myTypeface, Typeface.BOLD);
        } catch (Exception e) {
            Log.e("Textview", "setCustomFont:==== " + e.getMessage());
        }
    }
}
