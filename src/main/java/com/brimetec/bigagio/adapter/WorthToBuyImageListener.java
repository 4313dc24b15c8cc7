/*
 * Adjusts the goods image's scale type as ImageLoader reports progress. FIT_XY is used while
 * loading, on failure and on cancel; CENTER_CROP is used with the finished bitmap. Every callback
 * casts the view to ImageView.
 */
package com.brimetec.bigagio.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

class WorthToBuyImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final WorthToBuyAdapter adapter;

    WorthToBuyImageListener(WorthToBuyAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        // A null view is skipped; a non-null view that is not an ImageView would fail the cast.
        if (view != null) {
            ((ImageView) view).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The bitmap is set here by hand, after switching to center-crop, so it is cropped to fill
        // the view.
        if (view != null) {
            ((ImageView) view).setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (view != null) {
            ((ImageView) view).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        if (view != null) {
            ((ImageView) view).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        }
    }
}
