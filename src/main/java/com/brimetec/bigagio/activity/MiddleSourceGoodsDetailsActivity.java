/*
 * Shows a product's intermediate detail page. onCreate reads the product fields passed in the
 * starting Intent, writes the price and title views from them, then requests the product's comment
 * info by goodsId through a MiddleGoodsCallback built with this activity. showGoodsUnit renders a
 * MiddleGoodsUnit: the image, rating, praise rate, shipping flags, a pie chart of comment groups
 * and one row per comment. The pie series and renderer are fields carried across recreation
 * through the saved-state bundle, and the chart view is created once and repainted afterwards.
 * Tapping either "to goods" control forwards the product extras to GoodsDetailActivity and closes
 * this page.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.CommodityApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.MiddleGoodsComments;
import com.brimetec.bigagio.unit.MiddleGoodsPieComments;
import com.brimetec.bigagio.unit.MiddleGoodsUnit;
import com.brimetec.bigagio.view.DynamicHeightImageView;
import com.brimetec.bigagio.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class MiddleSourceGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
	private LayoutInflater inflater;
	private String goodsId, url, isPromotion, isCollection, endTime, sourceType, imgUrl, goodsTitle, isFreePost,
			startTime, detail;
	private float price, discount, originPrice, aspectRatio;
	private int sellCount, integral;
	private DynamicHeightImageView goodsImage;
	private Button toGoodsButton;
	private TextView toGoodsTextView;
	private TextView originPriceText, discountText, nowPriceText, titleText, commentCountText, praiseRateText, scoreText,
			freightText, postalText, rebatePriceText;
	LinearLayout chartContainer, commentContainer;
	DisplayImageOptions goodsImageOptions, avatarOptions;
	GraphicalView pieChartView;
	/**
	 * Ten slice colors; slice i takes sliceColors[i % 10], so an eleventh comment group reuses the
	 * first color.
	 */
	private int[] sliceColors = { Color.parseColor("#fd5266"), Color.parseColor("#ff8a40"),
			Color.parseColor("#fbb460"), Color.parseColor("#edd245"), Color.parseColor("#3fd4b4"),
			Color.parseColor("#00b1cd"), Color.parseColor("#1c62bf"), Color.parseColor("#c054cd"),
			Color.parseColor("#f153b7"), Color.parseColor("#ec8aa1") };

	/**
	 * The chart view is bound to these exact objects when first created, so later updates must
	 * mutate them in place rather than assign new ones.
	 */
	CategorySeries pieSeries = new CategorySeries("");
	DefaultRenderer pieRenderer = new DefaultRenderer();

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate, so these replace the objects loadGoodsDetail just configured;
		// the saved renderer carries the settings it held when saved.
		pieSeries = (CategorySeries) savedInstanceState.getSerializable("current_series");
		pieRenderer = (DefaultRenderer) savedInstanceState.getSerializable("current_renderer");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both chart model objects go into the bundle whole so slices and renderer settings
		// survive recreation.
		outState.putSerializable("current_series", pieSeries);
		outState.putSerializable("current_renderer", pieRenderer);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Product image shows transparent while loading, for an empty URI and on failure; RGB_565
		// drops alpha to use half the memory of ARGB_8888.
		goodsImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent)
				.showImageForEmptyUri(android.R.color.transparent).showImageOnFail(android.R.color.transparent).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).build();

		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar_40).showImageForEmptyUri(R.drawable.avatar_40).showImageOnFail(R.drawable.avatar_40).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).build();

		// Order matters: initViews writes fields filled by readIntentExtras, and loadGoodsDetail
		// needs goodsId from it.
		setContentView(R.layout.activity_middlegoodsdetail);
		readIntentExtras();
		initViews();
		loadGoodsDetail();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Without extras every field keeps its default, null for strings and 0 for numbers;
		// getFloat and getInt also return 0 for any missing key.
		if (null != intent && null != intent.getExtras()) {
			goodsId = intent.getExtras().getString("goodsId");
			url = intent.getExtras().getString("url");
			isPromotion = intent.getExtras().getString("isPromotion");
			price = intent.getExtras().getFloat("price");
			isCollection = intent.getExtras().getString("isCollection");
			endTime = intent.getExtras().getString("endTime");
			discount = intent.getExtras().getFloat("discount");
			sourceType = intent.getExtras().getString("SourceType");
			originPrice = intent.getExtras().getFloat("originPrice");
			imgUrl = intent.getExtras().getString("imgUrl");
			goodsTitle = intent.getExtras().getString("goodsTitle");
			isFreePost = intent.getExtras().getString("IsFreePost");
			startTime = intent.getExtras().getString("StartTime");
			sellCount = intent.getExtras().getInt("SellCount");
			detail = intent.getExtras().getString("Detail");
			aspectRatio = intent.getExtras().getFloat("AspectRatio");
			integral = intent.getExtras().getInt("Integral");
		}
	}

	private void loadGoodsDetail() {
		// The renderer is configured before the request so it is ready when the first reply builds
		// the chart.
		pieRenderer.setStartAngle(225);
		pieRenderer.setDisplayValues(false);
		pieRenderer.setBackgroundColor(Color.WHITE);
		pieRenderer.setShowLabels(true);
		pieRenderer.setLabelsTextSize(TbkApplication.getInstance().dpToPx(12.0F));
		pieRenderer.setShowLegend(false);
		pieRenderer.setPanEnabled(false);
		pieRenderer.setZoomEnabled(true);
		CommodityApi.getCommodityWithCommentInfo(new MiddleGoodsCallback(this, this, MiddleGoodsUnit.class, false,
				"正在加载中间页..."), goodsId);
	}

	private void initViews() {
		chartContainer = (LinearLayout) findViewById(R.id.middle_details_container);
		commentContainer = (LinearLayout) findViewById(R.id.mid_source_pinglun_container);

		toGoodsButton = (Button) findViewById(R.id.mid_details2goods_btn);
		toGoodsButton.setOnClickListener(this);
		toGoodsTextView = (TextView) findViewById(R.id.mid_details2goods_tv);
		toGoodsTextView.setOnClickListener(this);
		((ImageView) findViewById(R.id.mid_details_back_btn)).setOnClickListener(this);

		goodsImage = (DynamicHeightImageView) findViewById(R.id.mid_source_iv);
		commentCountText = (TextView) findViewById(R.id.mid_source_commentCount);
		discountText = (TextView) findViewById(R.id.mid_source_discount_tv);
		praiseRateText = (TextView) findViewById(R.id.mid_source_haoping__tv);
		nowPriceText = (TextView) findViewById(R.id.mid_source_nowprice_tv);
		originPriceText = (TextView) findViewById(R.id.mid_source_originprice_tv);
		titleText = (TextView) findViewById(R.id.mid_source_title_textview);
		scoreText = (TextView) findViewById(R.id.mid_source_score_tv);
		freightText = (TextView) findViewById(R.id.mid_source_freight);
		postalText = (TextView) findViewById(R.id.mid_source_postal);
		rebatePriceText=(TextView) findViewById(R.id.mid_goods_rebate_price);

		// Floats are concatenated as-is, so a discount of 8.5 shows "8.5折" and a price of 19.0
		// shows "￥19.0".
		discountText.setText(discount + "折");
		nowPriceText.setText("￥" + price);
		// ORs in the strike-through flag so the paint's existing flags are kept.
		originPriceText.getPaint().setFlags(originPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		originPriceText.setText("￥" + originPrice);
		titleText.setText(goodsTitle);
		// integral is divided by 100f, so 1250 is shown as "￥12.5".
		rebatePriceText.setText("￥"+integral/100f);
	}

	void showGoodsUnit(MiddleGoodsUnit goodsUnit) {
		ImageLoader.displayImage(goodsUnit.getImageUrl(), goodsImage, goodsImageOptions);
		commentCountText.setText("买家评价(" + goodsUnit.getCommentCount() + ")");
		scoreText.setText("" + goodsUnit.getScore());

		// Integer division truncates: 47 praises of 50 comments gives 4700 / 50 = 94, shown as
		// "94%". When praise equals the comment count, for example 50 of 50, or there are no
		// comments, the rate and its tip are hidden and the row removed.
		if (goodsUnit.getPraiseCount() != goodsUnit.getCommentCount() && goodsUnit.getCommentCount() != 0) {
			praiseRateText.setText(goodsUnit.getPraiseCount() * 100 / goodsUnit.getCommentCount() + "%");
		} else {
			praiseRateText.setVisibility(View.INVISIBLE);

			findViewById(R.id.mid_source_haoping_tips_tv).setVisibility(View.INVISIBLE);
			findViewById(R.id.haoping_item_rel).setVisibility(View.GONE);
		}

		// Freight insurance uses GONE and frees its space; free postage uses INVISIBLE and keeps
		// its space.
		freightText.setVisibility("1".equals(goodsUnit.getIsPostInsurance()) ? View.VISIBLE : View.GONE);
		postalText.setVisibility("1".equals(goodsUnit.getIsFreePost()) ? View.VISIBLE : View.INVISIBLE);

		List<MiddleGoodsPieComments> groups = goodsUnit.getCommentGroups();
		// A null or empty group list leaves any existing chart untouched.
		if (null != groups && groups.size() > 0) {
			// A restored series already holds the slices; they are drawn from this reply alone.
			pieSeries.clear();
			// Renderers are rebuilt so there is exactly one per slice of the new series.
			pieRenderer.removeAllRenderers();
			for (MiddleGoodsPieComments unit : groups) {
				pieSeries.add(unit.getTitle(), unit.getCount());
			}

			for (int i = 0; i < pieSeries.getItemCount(); i++) {
				SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
				renderer.setColor(sliceColors[i % sliceColors.length]);
				pieRenderer.addSeriesRenderer(renderer);
			}
			// The chart is inserted once at child index 1 of chartContainer with a 250dp height;
			// later replies only repaint it, since it already reads the cleared and refilled
			// series.
			if (pieChartView == null) {
				pieRenderer.setClickEnabled(true);
				pieRenderer.setScale(0.9f);
				pieChartView = ChartFactory.getPieChartView(this, pieSeries, pieRenderer);
				pieChartView.setOnClickListener(new ChartHighlightClickListener(this));

				chartContainer.addView(pieChartView, 1,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TbkApplication.getInstance().dpToPx(250.0F)));
			} else {
				pieChartView.repaint();
			}
		}

		// Each call appends one row per comment; rows already in commentContainer are not removed.
		List<MiddleGoodsComments> comments = goodsUnit.getComments();
		if (null != comments && comments.size() > 0) {
			for (MiddleGoodsComments goodsComments : comments) {
				View rootView = inflater.inflate(R.layout.activity_mid_source_pinglun_item_view, null);
				RoundImageView userImage = (RoundImageView) rootView.findViewById(R.id.pinglun_user_avatar_iv);
				// The avatar drawable is shown while loading, for an empty URI and on failure.
				ImageLoader.displayImage(goodsComments.getUsericon(), userImage, avatarOptions);
				TextView userName = (TextView) rootView.findViewById(R.id.pinglun_user_name);
				userName.setText(goodsComments.getUsername());
				TextView time = (TextView) rootView.findViewById(R.id.pinglun_time);
				time.setText(goodsComments.getTimestr());
				TextView content = (TextView) rootView.findViewById(R.id.pinglun_user_pinglun);
				content.setText(goodsComments.getContent());
				commentContainer.addView(rootView);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking is paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("MiddleSourceGoodsDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MiddleSourceGoodsDetailActivity");
		MobclickAgent.onPause(this);
	}

	private void openGoodsDetail() {
		// With a null or empty goodsId the tap does nothing.
		if (!TextUtils.isEmpty(goodsId)) {
			Intent intent = new Intent();
			// Forwards the keys read in readIntentExtras, except Integral, under the same names.
			intent.putExtra("goodsId", goodsId);
			intent.putExtra("url", url);
			intent.putExtra("price", price);
			intent.putExtra("isPromotion", isPromotion);
			intent.putExtra("isCollection", isCollection);
			intent.putExtra("discount", discount);
			intent.putExtra("endTime", endTime);
			intent.putExtra("SourceType", sourceType);
			intent.putExtra("goodsTitle", goodsTitle);
			intent.putExtra("originPrice", originPrice);
			intent.putExtra("imgUrl", imgUrl);
			intent.putExtra("IsFreePost", isFreePost);
			intent.putExtra("StartTime", startTime);
			intent.putExtra("SellCount", sellCount);
			intent.putExtra("Detail", detail);
			intent.putExtra("AspectRatio", aspectRatio);
			intent.setClass(MiddleSourceGoodsDetailsActivity.this, GoodsDetailActivity.class);
			startActivity(intent);
			// Finishing means Back from the goods page skips this page.
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.mid_details_back_btn:
			super.onBackPressed();
			break;
		case R.id.mid_details2goods_btn:
			openGoodsDetail();
			break;
		// The button and the text view lead to the same action.
		case R.id.mid_details2goods_tv:
			openGoodsDetail();
			break;

		default:
			break;
		}

	}
}
