// Stand-in for Material's TextInputLayout (an .aar this build can't link): its background is the box.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {

    public static final int BOX_BACKGROUND_NONE = 0;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBoxBackgroundMode(int boxBackgroundMode) {
        // Other modes do nothing here, unlike Material, where they draw a filled or outlined box.
        if (boxBackgroundMode == BOX_BACKGROUND_NONE) {
            setBackground(null);
        }
    }
}
