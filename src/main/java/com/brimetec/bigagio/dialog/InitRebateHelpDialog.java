/*
 * Frameless help dialog that inflates a fixed layout and hands its confirm button and checkbox to
 * the listeners given at construction. Either listener may be null, and the no-argument
 * constructor leaves both null, so the button and checkbox then have no handlers. Unlike the
 * BaseDialog subclasses, it returns its layout directly from onCreateView with no wrapping
 * container.
 */
package com.brimetec.bigagio.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.brimetec.bigagio.R;

/**
 * 提醒用户 添加返利 课程 的注意事项
 *
 */
public class InitRebateHelpDialog extends DialogFragment {
	
	private OnClickListener confirmListener;
	private OnCheckedChangeListener checkedListener;

	public InitRebateHelpDialog() {
		this(null, null);
	}
	
	public InitRebateHelpDialog(
			OnClickListener positiveListener,
			OnCheckedChangeListener checkedListener) {
		this.confirmListener = positiveListener;
		this.checkedListener = checkedListener;
		//加载自定义样式
		setStyle(STYLE_NO_FRAME, R.style.Theme_Pinterest_Dialog);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_init_rebate_help, null);
		Button confirmBtn =  (Button) rootView.findViewById(R.id.dialog_rebate_init_comfirm_btn);
		// A click only calls the listener; nothing here dismisses the dialog.
		confirmBtn.setOnClickListener(confirmListener);
		
		CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.dialog_show_offer_display_cb);
		checkBox.setOnCheckedChangeListener(checkedListener);
		return rootView;
	}
	

}
