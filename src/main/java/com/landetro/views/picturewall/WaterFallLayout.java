/*
 * Places adapter items in columns, each item going to the column whose next free y is lowest, and
 * keeps child views only for items whose rectangle meets the visible area. When data changes, the
 * observer calls layoutItemsFrom, which measures the new items, writes their rectangles into the
 * item objects and sets this view's height to the tallest column. On scroll, updateScrollPosition
 * reads the parent scroll view's offset into visibleRect, moves views that left it to the
 * ViewRecycler, and walks each column up and down from its shown range to add views for items that
 * entered, repeating while children changed. Children are positioned directly, not in onLayout.
 */
package com.landetro.views.picturewall;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.landetro.yintestview1.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 瀑布流
 */

public class WaterFallLayout extends ViewGroup {

    public interface OnViewUpdateListener {
        void onViewUpdated(View v);
    }

    public interface OnItemLayoutListener {
        void onItemLayout(int idx);
    }

    /**
     * Values are pixels used straight in the column width and position arithmetic; WaterFall
     * overwrites all five fields from its attributes.
     */
    public static class LayoutConfig {
        public int columnCount = DEFAULT_COLUMN_COUNT;
        public float horizontalSpacing = 8.0f;
        public float leftMargin = 8.0f;
        public float rightMargin = 8.0f;
        public float verticalSpacing = 8.0f;
    }

    /**
     * nextY is where the next item in the column starts, spacing included; topIndex and
     * bottomIndex index into itemIndices, not the adapter, and bound the shown range, with
     * bottomIndex -1 meaning nothing has been walked yet.
     */
    private static class Column {
        public int nextY;
        public int topIndex;
        public int bottomIndex = -1; // index is in the itemIndices
        public List<Integer> itemIndices = new ArrayList<Integer>();
    }

    PictureWallAdapter adapter;
    private Rect visibleRect;
    private LayoutConfig config;
    private List<Column> columns;
    private int columnWidth;
    private int contentWidth;
    private int contentHeight;
    private ViewGroup.LayoutParams childLayoutParams;
    private OnViewUpdateListener viewUpdateListener;
    private OnItemLayoutListener itemLayoutListener;

    private static final int DEFAULT_COLUMN_COUNT = 2;

    ScrollView parentScrollView;
    private ViewRecycler recycler;

    /**
     * Last offset passed to updateScrollPosition; -1 means no pass yet, so the first call always
     * runs.
     */
    int scrollPosition = -1;
    /**
     * False until layoutVisibleItems first runs, so the first pass recycles nothing.
     */
    private boolean needsRelayout = false;
    private boolean recycleEnabled = true;
    /**
     * Set when a view is added or removed during a pass; updateScrollPosition repeats while it is
     * set.
     */
    private boolean childrenChanged = false;

    @Override
    public boolean isLayoutRequested() {
        return true;
    }

    /**
     * Returns to the state before any data: no children, no pass recorded, an empty recycler and
     * fresh empty columns, so the next onChanged places every item from position 0.
     */
    void resetLayout() {
        removeAllViewsInLayout();

        scrollPosition = -1;
        contentHeight = 0;
        contentWidth = 0;
        lastItemCount = 0;

        recycler.clear();

        setLayoutConfig(config);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is detached first so its changes no longer reach this layout.
        if (this.adapter != null) {
            setListening(false);
            resetLayout();
        }
        // The cast accepts only a PictureWallAdapter, and it must not be null since its view-type
        // count sizes the recycler.
        this.adapter = (PictureWallAdapter) adapter;

        if (recycler != null) {
            recycler.clear();
        }

        recycler = new ViewRecycler(this.adapter.getViewTypeCount());
        // Registers only while attached; otherwise onAttachedToWindow registers later.
        setListening(!offWindow);
        // When registered, this runs the observer at once, which places items from lastItemCount,
        // 0 after a reset, and shows content or the empty state.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Registers or drops the data observer. Taken off the window, the layout stops listening until
     * it is attached again: the fragments hand the same adapter to the waterfall of their next view.
     */
    private void setListening(boolean listen) {
        // The guard keeps the observer registered at most once, since DataSetObservable throws on
        // a repeated register or on unregistering an unknown observer.
        if (adapter != null && listen != listening) {
            if (listen) {
                adapter.registerDataSetObserver(dataObserver);
            } else {
                adapter.unregisterDataSetObserver(dataObserver);
            }
            listening = listen;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        offWindow = false;
        setListening(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        offWindow = true;
        setListening(false);
    }

    public void setItemLayoutListener(OnItemLayoutListener listener) {
        itemLayoutListener = listener;
    }

    public void setViewUpdateListener(OnViewUpdateListener listener) {
        viewUpdateListener = listener;
    }

    public void setParentScrollView(ScrollView scroll) {
        parentScrollView = scroll;
    }

    public WaterFallLayout(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor sets a config; the other two leave columns null, so setLayoutConfig
     * must run before setAdapter.
     */
    public WaterFallLayout(Context context, AttributeSet attrs, LayoutConfig config) {
        super(context, attrs);
        setLayoutConfig(config);
    }

    public WaterFallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Earlier items keep their placements and column slots; each new item is measured with a view
     * from getItemView, given its same-position scrap view when one exists, and assigned to a
     * column. The layout's own params must already exist, as a parent gives them.
     */
    void layoutItemsFrom(int idxStart) {
        BaseWaterFallImageItem itemData;

        // 重新布局从上一次内容开始的所有区块
        for (int i = idxStart; i < adapter.getCount(); i++) {

            itemData = (BaseWaterFallImageItem) adapter.getItem(i);
            {
                itemData.mWidth = columnWidth;
                int iconHeight = itemData.getImageHeight();
                int iconWidth = itemData.getImageWidth();
                if (iconWidth <= 0) {
                    itemData.imageHeight = 0;
                } else {
                    // Scales the image to column width with integer division, e.g. column 528 and
                    // a 600x800 image give 528*800/600 = 704; a zero or negative image width gives
                    // 0.
                    itemData.imageHeight = itemData.mWidth * iconHeight / iconWidth;
                }
            }

            // This view is only measured here, not added as a child.
            View itemView = adapter.getItemView(i, recycler.getScrapView(adapter.getItemViewType(i), i), this, true);
            measureAndPlaceItem(itemView, itemData, i);
        }

        LayoutParams lp = getLayoutParams();
        // The height is the tallest column's nextY, trailing spacing included, e.g. nextY 2408 and
        // 2350 give 2408.
        lp.height = columns.get(getTallestColumnIndex()).nextY;
        setLayoutParams(lp);
    }

    private void layoutVisibleItems() {

        // From now on each pass first recycles items that left the area before filling columns
        // again.
        needsRelayout = true;

        // 更新各个区块中所有已经显示的View
        Iterator<Column> iterator = columns.iterator();
        Column column;
        while (iterator.hasNext()) {
            column = iterator.next();

            fillColumnTop(column);

            fillColumnBottom(column);
        }

    }

    /**
     * Reads columns 0 and 1 directly, so it needs at least two columns.
     */
    private void logColumnDebugInfo(){
        Log.d("the view child => ", getChildCount()+"child count");

        Log.d("this is index 1 <==========", " =======> this is index 1");
        Log.d("the top pos => ", columns.get(0).topIndex+"");
        Log.d("the bottom pos => ", columns.get(0).bottomIndex+"");
        Log.d("the size is =>", columns.get(0).itemIndices.size()+"");

        Log.d("this is index 2 <==========", " =======> this is index 2");
        Log.d("the top pos => ", columns.get(1).topIndex+"");
        Log.d("the bottom pos => ", columns.get(1).bottomIndex+"");
        Log.d("the size is =>", columns.get(1).itemIndices.size()+"");
    }

    private void onVisibleAreaChanged() {
    }

    private void relayoutChildren() {
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            // The adapter position tag comes from layoutItemView; a child without it fails the
            // Integer unboxing.
            int idx = (Integer) child.getTag(R.id.adapter_idx);
            BaseWaterFallImageItem item = (BaseWaterFallImageItem) adapter.getItem(idx);
            Rect r = new Rect(item.mLeft, item.mTop, item.mRight, item.mBottom);
            child.layout(r.left, r.top, r.right, r.bottom);
        }
    }

    private void onMeasureDone() {

    }

    private void placeItemInColumn(BaseWaterFallImageItem item, int itemIndex) {

        // Ties go to the lowest column index.
        int columnIndex = getShortestColumnIndex();  // 获取高度最低的Column进行排列
        columns.get(columnIndex).itemIndices.add(itemIndex);    // 将当前Item加入该Column

        // x is column index times column width plus spacing, e.g. column 1 with width 528 and
        // spacing 8 starts at 536.
        int xPos = (int) (columnIndex * columnWidth + columnIndex
                * config.horizontalSpacing);  // 当前Item的X坐标起始位置
        Column column = columns.get(columnIndex);   // 获取高度最低的Column
        int yPos = column.nextY; // 当前Item的Y坐标起始位置
        item.mLeft = xPos;
        item.mTop = yPos;
        item.mWidth = columnWidth;
        item.mRight = xPos + columnWidth;
        item.mBottom = yPos + item.mHeight;

        // The next item in this column starts one spacing below this one, e.g. top 0, height 704
        // and spacing 8 give 712.
        column.nextY = (int) (yPos + item.mHeight + config.verticalSpacing);
    }

    private void measureItemView(View itemView, BaseWaterFallImageItem data) {

        int widthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        // Uses the height stored by measureAndPlaceItem, so the shown view gets the size its
        // rectangle was computed with, whatever its own params say.
        int heightSpec = MeasureSpec.makeMeasureSpec(data.mHeight, MeasureSpec.EXACTLY);

        measureChild(itemView, widthSpec, heightSpec);
    }

    private void measureAndPlaceItem(View itemView, BaseWaterFallImageItem itemData, int itemIndex) {

        LayoutParams childParams = itemView.getLayoutParams();
        if (childParams == null) {
            childParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(childParams);
        }

        // Height is exact only for a positive fixed height in the params; WRAP_CONTENT and
        // MATCH_PARENT measure unconstrained, so the view reports the height it needs.
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (childParams.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(childParams.height,
                    MeasureSpec.EXACTLY);
        }

        int widthSpec;
        if (childParams.height == LayoutParams.MATCH_PARENT) {
            widthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        }
        itemView.measure(widthSpec, heightSpec);

        //固定宽度，高度自适应方式
        itemData.mHeight = itemView.getMeasuredHeight();
        placeItemInColumn(itemData, itemIndex);
    }

    /**
     * Adapter count after the last onChanged; the observer places only items from this position
     * on.
     */
    int lastItemCount;

    private DataSetObserver dataObserver = new WaterFallDataObserver(this);
    private boolean listening;
    /**
     * True while detached; setAdapter registers the observer only when this is false.
     */
    private boolean offWindow;

    private void shrinkColumnBottom(Column col) {

        // Walks the shown range from the bottom, recycling items outside the area, and moves
        // bottomIndex to the first one still inside; if none is inside, bottomIndex stays.
        for (int i = col.bottomIndex; i >= col.topIndex; i--) {

            if (!recycleIfOffscreen(col.itemIndices.get(i))) {

                col.bottomIndex = i;
                return;
            }
        }
    }

    // 对不与Frame相交的Item进行View回收，并返回是否已被回收
    private boolean recycleIfOffscreen(int pos) {

        Rect childRect;
        // Returns true for any item outside the area, whether or not it had a view; an active view
        // moves to the scrap pool under its position so the same item can get it back.
        BaseWaterFallImageItem data = (BaseWaterFallImageItem) adapter.getItem(pos);
        childRect = new Rect(data.mLeft, data.mTop, data.mRight, data.mBottom);

        // 若当前Item未与Frame相交则将其View放入回收队列
        if (!Rect.intersects(childRect, visibleRect)) {

            View view = recycler.removeActiveView(pos);
            if (view != null) {
                removeViewInLayout(view);
                recycler.addScrapView(adapter.getItemViewType(pos), view, pos);
                // Only a removed view makes updateScrollPosition run another pass: a column whose
                // items all lie above the visible area would otherwise make it pass for ever.
                childrenChanged = true;
            }
            return true;
        }

        return false;
    }

    // 当滚动之后修改当前布局下Item的上下范围
    private void updateVisibleRange() {
        for (int i = 0; i < columns.size(); i++) {
            // The top is trimmed before the bottom for each column, so the bottom walk stops at
            // the first visible item met from below.
            Column col = columns.get(i);
            trimColumnTop(col);
            shrinkColumnBottom(col);
        }
    }

    // 核对当前区块中所有Item，判断每个Item是否在frame中显示，
// 若不在则将其加入回收池，在则将该区块Item的最小下标最大下标修改
    private void trimColumnTop(Column col) {
        // Moves topIndex to the first item still inside the area, recycling those above it; if
        // none is inside, topIndex stays.
        for (int i = col.topIndex; i <= col.bottomIndex; i++) {

            if (!recycleIfOffscreen(col.itemIndices.get(i))) {
                col.topIndex = i;
                return;
            }
        }
    }

    // 将View添加在布局中
    void layoutItemView(int pos, BaseWaterFallImageItem data) {

        if (itemLayoutListener != null) {
            itemLayoutListener.onItemLayout(pos);
        }

        View view = null;

        // Reuse order: the view scrapped for this same position, which only needs redrawing, then
        // adapter.getView with the oldest scrapped view of the same type as convertView.
        if (recycler.getActiveView(pos) == null) {
            view = recycler.getScrapView(adapter.getItemViewType(pos), pos);

            if (view != null) {
                view.invalidate();
            } else {
                //添加子View
                view = adapter.getView(pos, recycler.pollScrapView(adapter.getItemViewType(pos)), this);
            }
        }

        // 添加到视图中
        addViewInLayout(view, -1, childLayoutParams, true);
        // 测量View
        measureItemView(view, (BaseWaterFallImageItem) adapter.getItem(pos));
        // 对View进行排版
        Rect r = new Rect(data.mLeft, data.mTop, data.mRight, data.mBottom);
        view.layout(r.left, r.top, r.right, r.bottom);

        // Lets relayoutChildren find this view's item.
        view.setTag(R.id.adapter_idx, pos);

        recycler.putActiveView(pos, view);

        // Makes updateScrollPosition run one more pass.
        childrenChanged = true;
        view.invalidate();

    }

    // 对某个区块中所有可以显示的Item进行显示
    void fillColumnBottom(Column col) {
        // 当前区块中Item的size为0，此区块不包含任何Item
        if (col.itemIndices.size() == 0)
            return;

        int pos;
        while (true) {
            // 若当前区块中的最大下标与区块中的Item数相等，则返回（已将区块全部显示）
            if (col.bottomIndex >= col.itemIndices.size() - 1)
                return;

            // Looks at the item just past the shown range.
            pos = col.itemIndices.get(col.bottomIndex + 1);
            BaseWaterFallImageItem data = (BaseWaterFallImageItem) adapter.getItem(pos);
            Rect childRect = new Rect(data.mLeft, data.mTop, data.mRight,
                    data.mBottom);

            // 若当前Item与显示区域相交，则将当前Item显示
            if (Rect.intersects(childRect, visibleRect)) {

                layoutItemView(pos, data);

                // 若当前Item与Frame不相交且Y坐标超出范围，则返回
            } else if (childRect.bottom > visibleRect.bottom) {
                return;
            }

            col.bottomIndex++;
        }

    }

    // 对某个区块中所有可以显示的Item进行显示
    void fillColumnTop(Column col) {

        int pos;
        if (col.topIndex == 0 && col.bottomIndex == 0)
            return;
        while (true) {
            if (col.topIndex <= 0)
                return;

            pos = col.itemIndices.get(col.topIndex - 1);
            BaseWaterFallImageItem data = (BaseWaterFallImageItem) adapter.getItem(pos);
            Rect childRect = new Rect(data.mLeft, data.mTop, data.mRight,
                    data.mBottom);

            if (Rect.intersects(childRect, visibleRect)) {

                layoutItemView(pos, data);

            } else if (childRect.top < visibleRect.top) {
                return;
            }

            col.topIndex--;
        }

    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    // 获取每一列的宽度
    public int getColumnWidth() {
        return columnWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    int getTallestColumnIndex() {
        // Ties go to the lowest index, since only a strictly greater nextY replaces the pick.
        int index = 0;
        int maxHeight = Integer.MIN_VALUE;

        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            if (c.nextY > maxHeight) {
                maxHeight = c.nextY;
                index = i;
            }
        }

        return index;
    }

    int getShortestColumnIndex() {
        // With nextY 0 and 0 the first item goes to column 0, then the second to column 1, whose
        // nextY is now lower.
        int index = 0;
        int minHeight = Integer.MAX_VALUE;

        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            if (c.nextY < minHeight) {
                minHeight = c.nextY;
                index = i;
            }
        }

        return index;
    }

    int getParentTop() {
        // Inside WaterFall the parent is the FrameLayout holding the header; its top turns the
        // scroll offset into this layout's coordinates.
        ViewGroup parent = (ViewGroup) getParent();
        return parent.getTop();
    }

    // 进行WaterFallLayout的构建
    public void setLayoutConfig(LayoutConfig config) {
        // 进行ViewParams的生成
        childLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // 对WaterFall中的配置进行存储
        this.config = config;

        // 可视范围生成
        visibleRect = new Rect();

        // 列集合生成，并依据列数生成一定数量的列
        columns = new ArrayList<Column>();
        // One empty Column per configured column; after the loop the width comes from the screen
        // width, not this view's, e.g. 1080 pixels, margins 8 and 8, spacing 8 and 2 columns give
        // (1080 - 16 - 8) / 2 = 528.
        for (int i = 0; i < this.config.columnCount; i++) {
            Column column = new Column();
            columns.add(column);
        }
        // 获取当前手机的横向像素，并根据当前LayoutConfig进行计算计算
        columnWidth = (int) ((getContext().getResources().getDisplayMetrics().widthPixels
                - config.rightMargin - config.leftMargin - (config.columnCount - 1)
                *
                config.horizontalSpacing) / config.columnCount);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are not measured here; each is measured when placed in layoutItemsFrom or shown
        // in layoutItemView.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does nothing: layoutItemView and relayoutChildren position children directly.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    // 依据Scroll变化对布局中的Item进行重排布
    public void updateScrollPosition(int yOffset) {
        // The same offset or no adapter ends the call, so callers pass offset + 1 to force a pass
        // at an unchanged scroll.
        if (yOffset == scrollPosition || adapter == null)
            return;

        // 子View发生变化时重新计算可见区域并布局
        do {
            scrollPosition = yOffset;
            childrenChanged = false;

            updateVisibleRect();

            // Skipped on the first pass, since nothing has been shown yet to recycle.
            if (needsRelayout) {
                updateVisibleRange();
            }

            layoutVisibleItems();
            invalidate(visibleRect);
        } while (childrenChanged);

    }

    void updateVisibleRect() {

        // Without a parent scroll view the rect keeps its values, all zero after setLayoutConfig,
        // which no placed item intersects.
        if (parentScrollView == null)
            return;

        visibleRect.left = getLeft();
        // Scroll offset minus the frame's top gives the area's top in this layout's coordinates,
        // e.g. 1500 and 400 give 1100; a negative result, while the frame's top is on screen,
        // becomes 0.
        visibleRect.top = parentScrollView.getScrollY() - getParentTop();

        if (visibleRect.top <= 0)
            visibleRect.top = 0;

        // Before the first layout getRight() is 0, so the screen width is used.
        visibleRect.right = getRight() == 0 ? getContext().getResources()
                .getDisplayMetrics().widthPixels : getRight();

        // The area is one screen tall, e.g. top 1100 and screen 1920 end at 3020.
        visibleRect.bottom = visibleRect.top
                + getContext().getResources().getDisplayMetrics().heightPixels;

        onVisibleAreaChanged();
    }
}
