package com.brimetec.bigagio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The category screen's sub-category grid: the platform GridLayout under the name its layout uses.
 */
public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
