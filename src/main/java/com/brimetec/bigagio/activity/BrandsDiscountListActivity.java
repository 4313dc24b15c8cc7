/*
 * Shows a brand sale screen with a list of brand tabs and a list of brand goods for the selected
 * tab. onCreate sets up the views, builds the two callbacks and requests the brand index;
 * BrandCategoryCallback then fills the tabs and the first tab's goods through showCategories and
 * showGoods. Tapping another tab marks it selected and requests that tab's goods, which
 * BrandGoodsCallback writes into the shared brandGoods list before redrawing. Tapping a goods row
 * passes its brand ID and name to openBrandGoodsList. Both lists use this activity as their
 * item-click listener and are told apart by the type of the tapped item.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.BrandApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.BrandCategoryUnit;
import com.brimetec.bigagio.unit.BrandGoodsUnit;
import com.brimetec.bigagio.unit.BrandTabUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌List=========================================================================================================================================
 */
public class BrandsDiscountListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView titleView;
    private ImageView titleBackIcon;
    private RelativeLayout titleBackLayout;
    private ListView categoryListView;
    /**
     * Package-visible because BrandGoodsCallback reads this list's adapter to redraw it and resets
     * its scroll position.
     */
    ListView brandListView;

    /**
     * Both callbacks are built once in initCallbacks and reused for every request.
     */
    private ApiCallback<BrandCategoryUnit> categoryCallback;
    private ApiCallback<BrandGoodsUnit> goodsCallback;
    /**
     * Holds the same list object that the current goods adapter shows. showGoods sets it, and
     * BrandGoodsCallback clears and refills it in place, so the two must keep pointing at one
     * list.
     */
    List<BrandGoodsUnit> brandGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brands_discount1);
        // Order matters here: the list views must exist before a reply can write into them, and
        // initCallbacks must run before loadCategories, which hands categoryCallback to the
        // request.
        initViews();
        initCallbacks();
        loadCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing starts here and ends in onPause, and the two calls must use the same
        // page name, which is the string given here.
        MobclickAgent.onPageStart("BrandsDiscountActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BrandsDiscountActivity");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        setViewHeightRatio(findViewById(R.id.bd_title));
        titleBackIcon = (ImageView) findViewById(R.id.title_back_ib);
        titleBackIcon.setImageDrawable(getResources().getDrawable(R.drawable.title_nav_back_selector));
        titleBackLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
        // The listener is on the surrounding layout, so a tap anywhere in that area goes back, not
        // only a tap on the icon.
        titleBackLayout.setOnClickListener(new BrandsBackClickListener(this));
        titleView = (TextView) findViewById(R.id.public_title_tv);
        titleView.setText("品牌特卖");
        categoryListView = (ListView) findViewById(R.id.category_listview);
        // Both lists share this listener; onItemClick tells them apart by the type of the item at
        // the tapped position.
        categoryListView.setOnItemClickListener(this);
        brandListView = (ListView) findViewById(R.id.brand_listview);
        brandListView.setOnItemClickListener(this);
    }


    private void initCallbacks() {
        categoryCallback = new BrandCategoryCallback(this, this, BrandCategoryUnit.class, true, "小折奋力加载中 ≧▽≦");
        goodsCallback = new BrandGoodsCallback(this, this, BrandGoodsUnit.class);
    }

    /**
     * Each call makes a new tab adapter, so the selection starts again at position 0, the tab
     * whose goods arrive with the index reply.
     */
    protected void showCategories(List<BrandTabUnit> categories) {
        categoryListView.setAdapter(new BrandTabAdapter(this, categories));
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 and the list shows no rows. The same
     * list object is then kept in brandGoods so later replies can refill it in place.
     */
    void showGoods(List<BrandGoodsUnit> units) {
        if (units == null) {
            units = new ArrayList<BrandGoodsUnit>();
        }
        brandGoods = units;
        brandListView.setAdapter(new BrandGoodsAdapter(this, units));
    }

    private void loadCategories() {
        BrandApi.getBrandIndex(categoryCallback);
    }

    /**
     * The reply comes back through goodsCallback, which refills the existing goods adapter instead
     * of creating a new one.
     */
    private void loadBrandGoods(String tabId) {
        BrandApi.getBrandList(goodsCallback, tabId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition reads from the tapped list's adapter, so tab rows give a BrandTabUnit
        // and goods rows a BrandGoodsUnit.
        Object object = parent.getItemAtPosition(position);
        if (object instanceof BrandTabUnit) {
            BrandTabAdapter adapter = (BrandTabAdapter) parent.getAdapter();
            // setSelectedPosition returns false for the tab that is already selected, so tapping
            // it again neither redraws nor refetches. For example, with tab 0 selected, tapping 0
            // does nothing, while tapping 2 selects 2, redraws the checked states and loads tab
            // 2's goods.
            if (adapter.setSelectedPosition(position)) {
                adapter.notifyDataSetChanged();
                loadBrandGoods(((BrandTabUnit) object).getID());
            }
        } else if (object instanceof BrandGoodsUnit) {
            BrandGoodsUnit goodsUnit = (BrandGoodsUnit) object;
            openBrandGoodsList(goodsUnit.getBrandID(), goodsUnit.getBrandName());
        }

    }

    /**
     * Keeps a single selected position, which starts at 0 and changes only through
     * setSelectedPosition.
     */
    private static class BrandTabAdapter extends BaseAdapter {
        private static final int INITIAL_POSITION = 0;
        private List<BrandTabUnit> tabs;
        private int selectedPosition = INITIAL_POSITION;
        private LayoutInflater inflater;

        public BrandTabAdapter(Context context, List<BrandTabUnit> tabs) {
            this.tabs = tabs;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Returns true only when the position actually changes, and onItemClick relies on this to
         * skip repeat taps.
         */
        public boolean setSelectedPosition(int position) {
            boolean result = false;
            if (selectedPosition != position) {
                selectedPosition = position;
                result = true;
            }
            return result;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Object getItem(int position) {
            return tabs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as the item ID.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder viewHolder;
            // A recycled row already carries its holder in its tag, so the view lookups by ID
            // happen only when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.brands_category_item, null);
                viewHolder = new CategoryViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) convertView.getTag();
            }
            BrandTabUnit tabUnit = tabs.get(position);
            viewHolder.radioButton.setText(tabUnit.getName());
            // The checked state must be set on every bind. Otherwise a recycled row would keep the
            // state of the tab it showed before, and two rows could look selected.
            viewHolder.radioButton.setChecked(selectedPosition == position);
            viewHolder.backgroundRadio.setChecked(selectedPosition == position);
            return convertView;
        }


        final class CategoryViewHolder {
            RadioButton radioButton, backgroundRadio;

            public CategoryViewHolder(View convertView) {
                radioButton = (RadioButton) convertView.findViewById(R.id.brand_category_rb);
                backgroundRadio = (RadioButton) convertView.findViewById(R.id.brand_category_background);
            }
        }
    }


    /**
     * Package-visible so that BrandGoodsCallback can cast the list's adapter and call
     * notifyDataSetChanged after it refills the shared list.
     */
    static class BrandGoodsAdapter extends BaseAdapter {
        private List<BrandGoodsUnit> goods;
        private LayoutInflater inflater;
        private BaseActivity activity;

        public BrandGoodsAdapter(Context context, List<BrandGoodsUnit> goods) {
            // The context must be a BaseActivity, because the row holders use it to measure the
            // screen width.
            activity = (BaseActivity) context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.goods = goods;
        }


        @Override
        public int getCount() {
            return goods.size();
        }


        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.brands_item, null);
                viewHolder = new GoodsViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GoodsViewHolder) convertView.getTag();
            }
            BrandGoodsUnit unit = goods.get(position);
            // The brand icon loads with no listener. The goods image gets a new
            // BrandImageLoadListener on each bind, which switches its scale type as the load
            // progresses.
            ImageLoader.displayImage(unit.getBrandIcon(), viewHolder.iconView);
            ImageLoader.displayImage(unit.getImageUrl(), viewHolder.goodsImageView,new BrandImageLoadListener(this));
            viewHolder.titleView.setText(unit.getBrandName());
            // The discount is shown as String.valueOf renders it, with no formatting added here.
            viewHolder.discountView.setText(String.valueOf(unit.getDiscount()));
            return convertView;
        }

        /**
         * A non-static inner class, so it can read the enclosing adapter's activity field when
         * sizing the image frame.
         */
        private class GoodsViewHolder {
            ImageView iconView;
            TextView titleView;
            ImageView goodsImageView;
            TextView discountView;
            FrameLayout imageLayout;

            public GoodsViewHolder(View convertView) {
                iconView = (ImageView) convertView.findViewById(R.id.brand_icon);
                titleView = (TextView) convertView.findViewById(R.id.brand_title);
                goodsImageView = (ImageView) convertView.findViewById(R.id.brand_goods_iv);
                discountView = (TextView) convertView.findViewById(R.id.brand_goods_discount_tv);
                imageLayout = (FrameLayout) convertView.findViewById(R.id.brand_image_layout);
                ViewGroup.LayoutParams imageLayoutParams = imageLayout.getLayoutParams();
                // Makes the image frame square: both sides get the screen width minus
                // scaleWidth(75) and scaleWidth(20). For example, on a 720-wide screen where those
                // scale to 75 and 20, each side is 720 - 75 - 20 = 625.
                imageLayoutParams.width = imageLayoutParams.height = activity.getScreenWidth() - activity.scaleWidth(75) - activity.scaleWidth(20);
                imageLayout.setLayoutParams(imageLayoutParams);
            }
        }

    }
}
