/*
 * Screen for entering an order number by hand: the input must be non-blank and exactly 15
 * characters long before it is sent to the server through a callback object that is given this
 * activity. The submitting flag blocks back navigation; it is package-private and never set in
 * this class. onDestroy clears the images of the five tip views, empties the container and drops
 * those references.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.view.LoginEditText;

/***
 * 手动提交订单
 * 
 */
public class PostOrderNumActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView titleBackIb;
	private ImageView cashBackTip1, cashBackTip2, cashBackTip3, cashBackTip4,
			cashBackTip5;;
	private RelativeLayout titleBackRl;
	private RelativeLayout containerLl;
	private TextView titleTv;
	private Button completeBtn;

	private LoginEditText orderNumInput;
	/**
	 * While true, both the system back key and the title back button, which routes through
	 * onBackPressed, do nothing.
	 */
	boolean submitting;

	Handler handler = new Handler();
	/**
	 * Given this activity but never posted to handler within this class.
	 */
	Runnable postRunnable = new PostOrderNumRunnable(PostOrderNumActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_order_num);
		initViews();
	}

	private void initViews() {
		setViewHeightRatio(findViewById(R.id.post_order_title));

		titleBackIb = (ImageView) findViewById(R.id.title_back_ib);
		titleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleTv = (TextView) findViewById(R.id.public_title_tv);
		completeBtn = (Button) findViewById(R.id.post_complete);

		containerLl = (RelativeLayout) findViewById(R.id.container_ll);
		orderNumInput = (LoginEditText) findViewById(R.id.post_order_num);

		cashBackTip1 = (ImageView) findViewById(R.id.cash_back_tip_1);
		cashBackTip2 = (ImageView) findViewById(R.id.cash_back_tip_2);
		cashBackTip3 = (ImageView) findViewById(R.id.cash_back_tip_3);
		cashBackTip4 = (ImageView) findViewById(R.id.cash_back_tip_4);
		cashBackTip5 = (ImageView) findViewById(R.id.cash_back_tip_5);

		titleTv.setText("手动提交订单");
		titleBackIb.setImageDrawable(this
				.getResources()
				.getDrawable(
						R.drawable.title_nav_back_selector));
		titleBackRl.setOnClickListener(this);
		completeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_rl:
			onBackPressed();
			break;
		case R.id.post_complete:
			submitOrderNum();
			break;
		default:
			break;
		}
	}

	private void submitOrderNum() {
		String orderNum = String.valueOf(orderNumInput.getText());
		// The blank test trims the input, but the length test below counts the raw text, so a
		// 15-digit number with a trailing space (16 characters) is rejected. Characters are
		// counted, not digits.
		if (TextUtils.isEmpty(orderNum.trim())) {
			Toast.makeText(this, "请填写订单号", Toast.LENGTH_LONG).show();
			return;
		}
		if (orderNum.length() != 15) {
			Toast.makeText(this, "请确认订单号", Toast.LENGTH_LONG).show();
			return;
		}
		uploadOrderNum(orderNum);
	}

	private void uploadOrderNum(String orderNum) {
		// The request body is a two-element array: the order number followed by the fixed value
		// "1".
		UserApi.recordAliOrderNum(
				new PostOrderNumCallback(PostOrderNumActivity.this, this,
						Integer.class), new String[] { orderNum, "1" });
	}

	@Override
	public void onBackPressed() {
		if (!submitting) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Each reference is cleared under a null check and then nulled, so this runs without error
		// even if a view was never found.
		super.onDestroy();
		if (null != cashBackTip1) {
			cashBackTip1.setImageResource(0);
			cashBackTip1 = null;
		}
		if (null != cashBackTip2) {
			cashBackTip2.setImageResource(0);
			cashBackTip2 = null;
		}
		if (null != cashBackTip3) {
			cashBackTip3.setImageResource(0);
			cashBackTip3 = null;
		}
		if (null != cashBackTip4) {
			cashBackTip4.setImageResource(0);
			cashBackTip4 = null;
		}
		if (null != cashBackTip5) {
			cashBackTip5.setImageResource(0);
			cashBackTip5 = null;
		}
		if (null != containerLl) {
			containerLl.removeAllViews();
			containerLl = null;
		}
	}

}
