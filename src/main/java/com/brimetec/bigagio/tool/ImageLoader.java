/*
 * Static wrappers that forward image display calls to the Universal-Image-Loader singleton. The
 * library class is named in full because this class has the same simple name.
 */
package com.brimetec.bigagio.tool;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载：交给 Universal-Image-Loader（TbkApplication 里初始化）。
 */
public class ImageLoader {

	public static void displayImage(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
	}

	/**
	 * The overloads differ only in the third argument, display options or a loading listener,
	 * which is passed straight through.
	 */
	public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, listener);
	}
}
