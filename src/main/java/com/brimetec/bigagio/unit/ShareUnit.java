/*
 * Groups four strings, a title, message, image and URL, as private fields with plain accessors;
 * each is null until set, and the object is serializable, so it can be nested inside other
 * serializable units.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

public class ShareUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Title;
	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	private String Msg;
	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	private String Image;
	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	private String Url;
	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
