/*
 * Sets a search-result logo's scale type as its image loads: FIT_XY while loading, after a cancel
 * and on failure, and CENTER_CROP with the bitmap set once loading completes. A failed load
 * changes only the scale type and leaves whatever image the view already holds.
 */
package com.brimetec.bigagio.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GoodsBeanImageListener extends SimpleImageLoadingListener {
    final GoodsBeanAdapter adapter;

    GoodsBeanImageListener(GoodsBeanAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is set after switching to CENTER_CROP, so it fills the frame and is cropped
        // rather than stretched.
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView) view).setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if(view != null) {
            ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
