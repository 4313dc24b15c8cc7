/*
 * Confirmation dialog with an optional title, message, positive button, negative button and
 * checkbox, all set up from the constructor arguments. During inflation the alert layout's views
 * are bound, and each part is shown only when its text is non-empty. The layout then becomes the
 * base dialog's content with no padding. Button clicks go through PositiveClickListener or
 * NegativeClickListener, which dismiss this dialog and then call the caller's listener read from
 * the package-visible fields.
 */
package com.brimetec.bigagio.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;

public class ConfirmDialog extends BaseDialog {
	/**
	 * Created once per instance and reused on every inflation, so both handlers always refer back
	 * to this dialog.
	 */
	private OnClickListener positiveClickHandler = new PositiveClickListener(this);
	private OnClickListener negativeClickHandler = new NegativeClickListener(this);

	private RelativeLayout positiveContainer, negativeContainer;

	private TextView titleView, positiveTextView, negativeTextView, messageView;

	private View dividerView;

	private String titleString, messageString, positiveString, negativeString;
	/**
	 * Package-visible so the click listener classes can read them; when one is null, a click only
	 * dismisses the dialog.
	 */
	OnClickListener positiveListener, negativeListener;
	
	private CheckBox displayCheckBox;// 显示选择框

	private boolean showCheckBox;// 是否显示noCheckBox的选择框
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;

	public ConfirmDialog() {
		this(null, null, null, null, null, null);
	}

	public ConfirmDialog(String message, String positiveString,
			OnClickListener positiveListener, String negativeString,
			OnClickListener negativeListener) {
		this(null, message, positiveString, positiveListener, negativeString,
				negativeListener);
	}

	/**
	 * Full constructor that the others delegate to. Any argument may be null, and a null or empty
	 * string hides its part of the layout.
	 */
	public ConfirmDialog(String title, String message, String positiveString,
			OnClickListener positiveListener, String negativeString,
			OnClickListener negativeListener) {
		dialogTag = "confirm";
		this.titleString = title;
		this.messageString = message;
		this.positiveString = positiveString;
		this.positiveListener = positiveListener;
		this.negativeString = negativeString;
		this.negativeListener = negativeListener;
		//加载自定义样式
		setStyle(STYLE_NO_FRAME, R.style.Theme_Pinterest_Dialog);
	}

	public ConfirmDialog(boolean showCheckBox,
			CompoundButton.OnCheckedChangeListener checkedChangeListener,
			String message, String positiveString,
			OnClickListener positiveListener, String negativeString,
			OnClickListener negativeListener) {
		this(message, positiveString,
				positiveListener, negativeString,
				negativeListener);
		// These are set after the delegated constructor returns, which is still before any
		// inflation, so bindViews sees them.
		this.showCheckBox = showCheckBox;
		this.checkedChangeListener = checkedChangeListener;
	}
	
	@Override
	public void inflateContent(LayoutInflater inflater) {
		View alertView = inflater.inflate(R.layout.dialog_alert_layout, null);
		bindViews(alertView);
		// Padding 0 replaces the base default of 10. On a fresh inflation the container does not
		// exist yet, so the super call that follows is what attaches the view.
		setContentView(alertView, 0);
		super.inflateContent(inflater);
	}

	private void bindViews(View alertView) {
		titleView = (TextView) alertView.findViewById(R.id.dia_title_tv);
		positiveContainer = (RelativeLayout) alertView
				.findViewById(R.id.positive_btn);
		positiveTextView = (TextView) alertView
				.findViewById(R.id.positive_text_tv);
		negativeContainer = (RelativeLayout) alertView
				.findViewById(R.id.negative_btn);
		negativeTextView = (TextView) alertView
				.findViewById(R.id.negative_text_tv);
		messageView = (TextView) alertView.findViewById(R.id.dia_msg_tv);
		dividerView = alertView.findViewById(R.id.dialog_vertical_line);
		displayCheckBox = (CheckBox) alertView.findViewById(R.id.comfirm_dialog_isdisplay_cb);

		positiveContainer.setOnClickListener(positiveClickHandler);
		negativeContainer.setOnClickListener(negativeClickHandler);

		titleView.setText(titleString);
		titleView.setVisibility(TextUtils.isEmpty(titleString) ? View.GONE
				: View.VISIBLE);

		messageView.setText(messageString);
		messageView.setVisibility(TextUtils.isEmpty(messageString) ? View.GONE
				: View.VISIBLE);

		positiveTextView.setText(positiveString);
		// Example: new ConfirmDialog("Delete?", "OK", l, null, null) shows only the message and
		// the OK button, and hides both the negative button and the divider.
		positiveContainer.setVisibility(TextUtils.isEmpty(positiveString) ? View.GONE
				: View.VISIBLE);

		negativeTextView.setText(negativeString);
		negativeContainer.setVisibility(TextUtils.isEmpty(negativeString) ? View.GONE
				: View.VISIBLE);

		// The divider sits between the two buttons, so it follows only the negative button's
		// visibility.
		dividerView.setVisibility(TextUtils.isEmpty(negativeString) ? View.GONE
				: View.VISIBLE);
		
		
		if (showCheckBox) {
			displayCheckBox.setVisibility(View.VISIBLE);
		} else {
			displayCheckBox.setVisibility(View.GONE);
		}
		// With a null listener the checkbox keeps no change handler.
		if (checkedChangeListener != null) {
			displayCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		}
		
	}
}
