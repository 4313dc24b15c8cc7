/*
 * An ImageView that can derive its height from its width: a positive aspectRatio, from the ratio
 * attribute or setAspectRatio, fixes height as width times the ratio, and otherwise ImageView
 * measures normally.
 */
package com.brimetec.bigagio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brimetec.bigagio.R;

public class DynamicHeightImageView extends ImageView {

	// 如果选择高度自动，那么ratio <= 0
	private double aspectRatio;

	public DynamicHeightImageView(Context context) {
		super(context);
	}

	public DynamicHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.DynamicHeightImageView);
		// When the ratio attribute is absent the ratio stays 0 and normal measuring applies.
		if (array.hasValue(R.styleable.DynamicHeightImageView_ratio)) {
			aspectRatio = array
					.getFloat(R.styleable.DynamicHeightImageView_ratio,
							1.0f);
		}
		array.recycle();
	}

	public void setAspectRatio(double aspectRatio) {
		// Skipping equal values avoids a needless layout pass.
		if (aspectRatio != this.aspectRatio) {
			this.aspectRatio = aspectRatio;
			requestLayout();
		}
	}

	public double getAspectRatio() {
		return aspectRatio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec's size is used whatever its mode, and the height spec is ignored; width
		// 720 with ratio 0.375 gives height 270, truncated by the int cast.
		if (aspectRatio > 0) {
			int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
			int originalHeight = (int) (originalWidth * aspectRatio);
			setMeasuredDimension(originalWidth, originalHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
