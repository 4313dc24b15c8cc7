/*
 * Shows one coin-exchange item and submits an order for it. The item comes from the Serializable
 * "data" extra, and loadGoods must run before initViews, because initViews reads goodsUnit's
 * fields right away. Confirm opens a dialog whose positive button goes to
 * IntegralOrderClickListener. submitExchange then shows a loading dialog and sends the item ID and
 * the note text to OrderApi.createOrder. LoginEvents received while resumed keep a cached user
 * record.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.OrderApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.dialog.LoadingDialog;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.IntegralGoodsUnit;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.umeng.analytics.MobclickAgent;

/*
 * 兑换订单
 */
public class IntegralOrdelActivity extends BaseActivity implements
		View.OnClickListener {
	public static final int NOT_ENOUGH_COINS_ERROR = 700;
	public static final int SOLD_OUT_ERROR = 702;
	ScrollView scrollView;
	private TextView confirmView;
	private IntegralGoodsUnit goodsUnit;
	private UserLoginUnit loginUnit;
	RelativeLayout titleBar;
	LinearLayout bottomLayout;
	private EditText noteEdit;
	/**
	 * Created with the activity when the field is set, and registered on the scroll view's tree
	 * observer in initViews, so it is called after every global layout pass.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_ordel);
		loadGoods();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		EventBus.getDefault().register(this, LoginEvent.class);
		// Page start and end are reported in pairs between onResume and onPause.
		MobclickAgent.onPageStart("IntegralOrdelActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		EventBus.getDefault().unregister(this);
		MobclickAgent.onPageEnd("IntegralOrdelActivity");
		MobclickAgent.onPause(this);
	}

	private void loadGoods() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			goodsUnit = (IntegralGoodsUnit) bundle
					.getSerializable("data");
		}
	}

	private void initViews() {
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		titleBar = (RelativeLayout) findViewById(R.id.integral_titlebar);
		setViewHeightRatio(titleBar);//大小适配

		noteEdit = (EditText) findViewById(R.id.integral_note_et);//备注

		RelativeLayout back = (RelativeLayout) findViewById(R.id.title_back_rl);
		ImageView backView = (ImageView) findViewById(R.id.title_back_ib);
		ImageView goodsImage = (ImageView) findViewById(R.id.integral_goods_iv);
		TextView title = (TextView) findViewById(R.id.public_title_tv);
		TextView goodsTitle = (TextView) findViewById(R.id.integral_goods_title);
		TextView num = (TextView) findViewById(R.id.integral_exchange_num);//已兑换几个
		TextView detail = (TextView) findViewById(R.id.integral_goods_detail_tv);
		TextView tips = (TextView) findViewById(R.id.integral_exchange_tips);//提示：兑换后扣多少
		TextView goodsPrice = (TextView) findViewById(R.id.integral_goods_price);
		confirmView = (TextView) findViewById(R.id.integral_exchange_confirm);
		scrollView = (ScrollView) findViewById(R.id.scrollview);

		backView.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		title.setText("金币商品详情");

		goodsTitle.setText(goodsUnit.getTitle());//商品
		num.setText(String.format("%1$s 人已兑换", goodsUnit.getSellCount()));
		detail.setText(goodsUnit.getDetail());//商品详情
		// The price is a string that is parsed as a float and printed with no decimals, so "49.6"
		// shows as 50. A price that is not a number throws NumberFormatException.
		tips.setText(String.format("提示: 兑换本商品将扣除您%1$.0f个金币",
				Float.parseFloat(goodsUnit.getPrice())));//文本：提示：兑换本商品将扣除您50个金币
		goodsPrice.setText(Html.fromHtml(getString(
				R.string.integral_goods_cost,
				Float.parseFloat(goodsUnit.getPrice()))));//金币数量文本
		ImageLoader.displayImage(goodsUnit.getImageUrl(), goodsImage);//加载图片

		back.setOnClickListener(this);
		confirmView.setOnClickListener(this);

		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);
	}

	private void showConfirmDialog() {
		// If no LoginEvent has set loginUnit yet, it is taken from the session.
		if (loginUnit == null) {
			loginUnit = UserSession.getInstance(this).getUserLoginUnit();
		}

		showDialog(new ConfirmDialog("确定兑换？",
				"确定", new IntegralOrderClickListener(this), "取消", null));
	}

	final void submitExchange() {
		showDialog(new LoadingDialog("处理中..."));
		// The note is sent exactly as typed and may be an empty string.
		String note = noteEdit.getText().toString();
		OrderApi.createOrder(
				new ExchangeCallback(this, this, String.class),
				goodsUnit.getID(), note);
	}

	/**
	 * A null record asks the session to refresh. Otherwise every record replaces the cached one.
	 */
	public void onEventMainThread(LoginEvent event) {
		UserLoginUnit loginUnit = event.getUserLoginUnit();
		if (loginUnit == null) {
			UserSession.getInstance(this).refreshUserInfo();
		} else {
			this.loginUnit = loginUnit;
		}
	}

	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.integral_exchange_confirm:
			showConfirmDialog();
			break;
		case R.id.title_back_rl:
			onBackPressed();
			break;
		}
	}
}
