/*
 * Serializable item data for the waterfall: subclasses give the image size, and WaterFallLayout
 * writes the scaled image height, measured height and placement rectangle into the public fields,
 * then reads the rectangle back to test visibility and position views.
 */
package com.landetro.views.picturewall;

import java.io.Serializable;

public abstract class BaseWaterFallImageItem implements Serializable {

    public abstract int getImageWidth();
    public abstract int getImageHeight();

    private static final long serialVersionUID = 7675730207876736280L;

    // 记录瀑布流中当前Item下标
    public int mIndex;

    public boolean isFitCenter = false;
    public int imageHeight;     // 图片缩放至与容器宽度匹配后的图片高度
    public boolean isSection = false;
    // 该Item在瀑布流中的位置
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int mWidth;
    public int mHeight;

    public String mUri;
    public String mUrl;

    private String trace_id = "";

    public String getTraceID() {
        return trace_id;
    }

    public boolean isMeasure;
}
