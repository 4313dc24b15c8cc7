/*
 * Sets a favourites logo's scale type as its image loads: FIT_XY while loading, after a cancel and
 * on failure, and CENTER_CROP once the bitmap arrives. On failure it also shows the
 * pic_default_error drawable. The view arguments are cast to ImageView, matching the logo views
 * FavouritesAdapter passes to ImageLoader.
 */
package com.brimetec.bigagio.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.brimetec.bigagio.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FavouritesImageListener extends SimpleImageLoadingListener {
    final FavouritesAdapter adapter;

    FavouritesImageListener(FavouritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        // The bitmap is set here after switching to CENTER_CROP, so the loaded picture fills the
        // frame and is cropped rather than stretched.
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
        // Swaps in the bundled error drawable, stretched by FIT_XY to the view's bounds.
        if(view != null && view instanceof ImageView) {
            ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView)view).setImageResource(R.drawable.pic_default_error);
        }
    }
}
