/*
 * Shows one order passed in through the launching intent, with a single action button matching its
 * status. onCreate sizes the title bar, looks up the views in initViews, then fills them in
 * fillOrderData, which also stores the order and its list index in fields. The button's listener
 * is built with the order ID. cancelOrder and confirmReceipt each send a request with a callback
 * bound to this activity, and handleError turns a failure code into a toast. On back, the order
 * and index are returned to the caller as the result.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.OrderApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.OrderUnit;
import com.umeng.analytics.MobclickAgent;

public class OrderDetailActivity extends BaseActivity {
	ImageView backButton;
	TextView statusText;
	Button opButton;
	private RelativeLayout backLayout;
	private TextView titleText;
	private TextView orderNumText;
	private TextView timeText;
	private TextView goodsTitleText;
	private TextView priceText;
	private TextView userMsgText;
	private ImageView goodsImage;
	OrderUnit order;
	/**
	 * Stays -1 when the launching intent carries no index, and is returned as is in onBackPressed.
	 */
	private int index = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		setViewHeightRatio(findViewById(R.id.od_title));
		initViews();
		fillOrderData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderDetailActivity");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.public_title_tv);
		titleText.setText(R.string.order_detail_title);

		backButton = (ImageView) findViewById(R.id.title_back_ib);
		backButton.setOnClickListener(new OrderDetailBackClickListener(this));
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.title_nav_back_selector));
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setOnClickListener(new OrderDetailPerformClickListener(this));
		
		statusText = (TextView) findViewById(R.id.od_order_status_tv);
		orderNumText = (TextView) findViewById(R.id.od_order_num_tv);
		timeText = (TextView) findViewById(R.id.od_order_time_tv);
		goodsTitleText = (TextView) findViewById(R.id.od_order_title);
		priceText = (TextView) findViewById(R.id.od_order_value_tv);
		userMsgText = (TextView) findViewById(R.id.od_order_usermsg_tv);
		goodsImage = (ImageView) findViewById(R.id.od_order_img);
		opButton = (Button) findViewById(R.id.or_order_op_btn);
	}

	@Override
	public void setViewHeightRatio(View view) {
		// The cast requires the title view to sit in a LinearLayout. The height is about 2/15 of
		// the screen width; for example, 1080 px wide gives 144 px.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.height = (int) (getScreenWidth() * 0.13333334F);
		view.setLayoutParams(layoutParams);
	}

	void handleError(int errorCode) {
		// Only code 706 gets its own message; every other code falls through to the generic
		// cancel-failed toast.
		switch (errorCode) {
		case 706:
			Toast.makeText(this, "取消失败 订单已处理", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, "取消失败 未知错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	

	private void fillOrderData() {
		index = getIntent().getIntExtra("index", -1);
		order = (OrderUnit) getIntent().getSerializableExtra("order");
		// With no order extra, nothing is filled and the button gets no listener. Status 01 offers
		// cancelling and 03 offers confirming receipt, while 02, 04, 05 and 06 hide the button.
		// Any unlisted status leaves the status text and button label as laid out.
		if(order!=null) {
			if(order.getStatus().equals("01")) {
				statusText.setText("未处理");
				opButton.setText("取消订单");
			} else if(order.getStatus().equals("02")) {
				statusText.setText("已处理");
				opButton.setVisibility(View.GONE);
			} else if(order.getStatus().equals("03")) {
				statusText.setText("已处理");
				opButton.setText("确认收货");
			} else if(order.getStatus().equals("04")) {
				statusText.setText("交易完成");	
				opButton.setVisibility(View.GONE);
			} else if(order.getStatus().equals("05")) {
				statusText.setText("交易关闭");
				opButton.setVisibility(View.GONE);
			} else if(order.getStatus().equals("06")) {
				statusText.setText("交易关闭");
				opButton.setVisibility(View.GONE);
			}	
			orderNumText.setText(order.getOrderNum());
			// Replaces the date-time separator T with a space for display.
			timeText.setText(order.getCreateTime().replace("T", " "));
			goodsTitleText.setText(order.getTitle());
			// Concatenation turns the numeric price into a String for setText.
			priceText.setText(""+order.getPrice());
			userMsgText.setText(order.getUserMsg());
			ImageLoader.displayImage(order.getImageUrl(), goodsImage);
			opButton.setOnClickListener(new OrderDetailActionClickListener(this, order.getID()));
		}
	}

	void cancelOrder(String id) {
		OrderApi.cancelOrder(new OrderDetailCancelCallback(this, this, Integer.class), id);
	}

	void confirmReceipt(String id) {
		// Receipt confirmation is sent through OrderApi.closeOrder with an Integer-typed callback.
		OrderApi.closeOrder(new OrderDetailConfirmReceiptCallback(this, this, Integer.class), id);
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("order", order);
		intent.putExtra("index", index);
		setResult(RESULT_OK, intent);
		finish();
	}
}
