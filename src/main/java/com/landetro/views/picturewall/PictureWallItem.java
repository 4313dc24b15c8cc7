/*
 * Concrete item reporting a zero image size, so WaterFallLayout sets its scaled image height to 0.
 */
package com.landetro.views.picturewall;

public class PictureWallItem extends  BaseWaterFallImageItem {

    private static final long serialVersionUID = 1L;

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }
}
