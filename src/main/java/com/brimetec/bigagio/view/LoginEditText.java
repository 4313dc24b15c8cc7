package com.brimetec.bigagio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录、注册等页面的输入框。
 */
public class LoginEditText extends EditText {

	public LoginEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
