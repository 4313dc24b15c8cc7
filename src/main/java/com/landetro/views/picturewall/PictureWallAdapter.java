/*
 * Adapter type WaterFallLayout requires: getItemView, called with needResize true, supplies the
 * views used to measure each item's height before placement.
 */
package com.landetro.views.picturewall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class PictureWallAdapter extends BaseAdapter {
    public abstract View getItemView(int pos, View convertView,
                                     ViewGroup parent, boolean needResize);

    public boolean isFullSpan() {
        return false;
    }
}
