/*
 * Shows a screen of three rows, each of which opens MyZoeWebviewActivity with one of the fixed
 * page addresses held in the fields. initViews sets up the title bar, giving the back area a
 * TaobaoSettingsBackClickListener, and registers each row with this activity. onClick picks the
 * address that matches the tapped row's id.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;

/**
 * The activity is the click listener for all three rows.
 */
public class TaobaoSettingsActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleText;
	private ImageView titleBackIcon;
	private RelativeLayout titleBackLayout;
	
	/**
	 * The first and third addresses differ only in their sta query value.
	 */
	private String orderUrl = "http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=4";
	private String cartUrl = "http://h5.m.taobao.com/awp/base/cart.htm";
	private String portUrl = "http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=5";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taobaosettings);
		initViews();
	}
	
	private void initViews(){
		setViewHeightRatio(findViewById(R.id.activity_taobaosettings_titlebar));
		titleBackIcon = (ImageView) findViewById(R.id.title_back_ib);
		titleBackIcon.setImageDrawable(getResources().getDrawable(R.drawable.title_nav_back_selector));
		titleBackLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleBackLayout.setOnClickListener(new TaobaoSettingsBackClickListener(this));
		titleText = (TextView) findViewById(R.id.public_title_tv);
		titleText.setText("我的淘宝");
		
		
		findViewById(R.id.my_order_rl).setOnClickListener(this);
		findViewById(R.id.my_cart_rl).setOnClickListener(this);
		findViewById(R.id.my_port_rl).setOnClickListener(this);

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_order_rl:

				// Only the url extra is passed here, while the about page in SettingsActivity also
				// sends a title and a type.
				Intent intent1 = new Intent();
				intent1.setClass(TaobaoSettingsActivity.this, MyZoeWebviewActivity.class);
				intent1.putExtra("url",orderUrl);
				startActivity(intent1);
				break;			
			case R.id.my_cart_rl:

				Intent intent2 = new Intent();
				intent2.setClass(TaobaoSettingsActivity.this, MyZoeWebviewActivity.class);
				intent2.putExtra("url",cartUrl);
				startActivity(intent2);
				break;
			case R.id.my_port_rl:

				Intent intent3 = new Intent();
				intent3.setClass(TaobaoSettingsActivity.this, MyZoeWebviewActivity.class);
				intent3.putExtra("url",portUrl);
				startActivity(intent3);
				break;
			default:
				break;				
		}
	
	}
}
