/*
 * Changes a goods image view's scale type at each stage of an image load: FIT_XY while loading and
 * after a cancel or a failure, and CENTER_CROP once the bitmap arrives, when it also sets the
 * bitmap itself. Each callback casts the view to ImageView and does nothing when the view is null.
 */
package com.brimetec.bigagio.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BrandImageLoadListener extends SimpleImageLoadingListener {

    final BrandsDiscountListActivity.BrandGoodsAdapter adapter;


    BrandImageLoadListener(BrandsDiscountListActivity.BrandGoodsAdapter brandGoodsAdapter) {
        super();
        this.adapter = brandGoodsAdapter;

    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The scale type changes before the bitmap is set, so the loaded image is cropped to fill
        // the view instead of being stretched as in the other states.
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
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }


}
