/*
 * Progress dialog, tagged "net", that spins a loading image and shows one tip picked at random
 * from a fixed list of string resources. The frameless progress style is applied in onCreate.
 * inflateContent builds the progress layout and hands it to the base dialog with no padding.
 */
package com.brimetec.bigagio.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetec.bigagio.R;

import java.util.Random;

public  class TipProgressDialog extends BaseDialog {
	private String  message;
	
	public static final int[] TIP_STRING_IDS = {
		R.string.loading_data_publicity_tips1,
		R.string.loading_data_publicity_tips2,
		R.string.loading_data_publicity_tips3,
		R.string.loading_data_publicity_tips4,
		R.string.loading_data_publicity_tips5,
		R.string.loading_data_publicity_tips6,
		R.string.loading_data_publicity_tips7,
		R.string.loading_data_publicity_tips8,
		R.string.loading_data_publicity_tips9,
		R.string.loading_data_publicity_tips10,
		R.string.loading_data_publicity_tips11,
		R.string.loading_data_publicity_tips12
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DialogFragment creates its dialog after onCreate, so a style set here still takes
		// effect.
		setStyle(STYLE_NO_FRAME, R.style.progress_dialog);
		setCancelable(true);
	}
	
	public TipProgressDialog() {
		this("小折奋力加载中 ≧▽≦");
	}
	
	public TipProgressDialog(String message) {
		super();
		dialogTag = "net";
		this.message=message;
	}
	
	  private void bindViews(View alertView) {
	        ImageView imgLoading = (ImageView) alertView.findViewById(R.id.img_loading);
			imgLoading.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.loading));
			
			TextView tipTextView = (TextView)alertView.findViewById(R.id.tipTextView);
			
			// The message text itself is never shown; a non-null message only decides that a tip
			// appears. With 12 ids, nextInt(12) returns 0 to 11, so any tip can be picked.
			if(message!=null){
				int num=TIP_STRING_IDS.length;
				if(num>0){
					Random random=new Random();
					int index= random.nextInt(num);
					tipTextView.setText(getActivity().getString(TIP_STRING_IDS[index]));
				}
			}else{
				tipTextView.setText("");
			}
			
			alertView.setMinimumHeight(1000);
			alertView.setMinimumWidth(600);
			// Clearing the message means a later inflation of this same instance takes the else
			// branch and shows an empty tip.
			message=null;
	    }

	 @Override
		public void inflateContent(LayoutInflater inflater) {
			View alertView = inflater.inflate(R.layout.progress_layout, null);
			bindViews(alertView);
			setContentView(alertView, 0);
			super.inflateContent(inflater);
		} 

}
