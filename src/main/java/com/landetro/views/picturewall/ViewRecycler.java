/*
 * Tracks item views by adapter position: views on screen sit in activeViews, and views taken off
 * screen sit in scrap pools, one per view type, or singlePool alone when there is a single type.
 * Each pool keys views by the position they last showed and queues those positions in scrap order.
 * WaterFallLayout moves a view from active to scrap when its item leaves the visible area, and
 * back through getScrapView, which returns the view scrapped for that same position, or
 * pollScrapView, which hands out the oldest one as a view to convert.
 */
package com.landetro.views.picturewall;

import android.util.SparseArray;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 这是一个用来管理View的工具类，主要用来管理View的回收和再利用。
 */
public class ViewRecycler {

    // viewTypeCount = adapter.getViewTypeCount
    private int viewTypeCount;

    // 适应多Item缓存
    private ScrapPool[] typePools;
    // 存储一些已经被回收了的View，但他们可以重新被搬回来
    private ScrapPool singlePool;
    // 缓存当前正在显示的View
    private SparseArray<View> activeViews;

    // 回收池：按下标存放被回收的View，队列记录回收顺序
    private static class ScrapPool {
        /**
         * Positions in the order they were scrapped; pollScrapView takes from the head, so the
         * oldest scrap is reused first.
         */
        Queue<Integer> positions;
        SparseArray<View> views;

        public ScrapPool() {
            positions = new LinkedList<Integer>();
            views = new SparseArray<View>();
        }
    }

    public ViewRecycler(int typeCount) {
        // A count of 0 or less is rejected here, so every pool lookup below can assume at least
        // one type.
        if (typeCount <= 0) {
            throw new IllegalArgumentException("viewTypeCount must > 0");
        }

        // With exactly one type no typed pools are made, and every call below works on singlePool.
        if (typeCount > 1) {
            typePools = new ScrapPool[typeCount];
            for (int idx = 0; idx < typeCount; idx++) {
                typePools[idx] = new ScrapPool();
            }
        }

        singlePool = new ScrapPool();
        activeViews = new SparseArray<View>();
        viewTypeCount = typeCount;
    }

    /**
     * 尝试从某一回收池中将某个位置的Item取出
     *
     * @param scrapPool 需要取出 View 的回收池
     * @param pos       需要取出 View 的下标
     */
    private View takeScrapAt(ScrapPool scrapPool, int pos) {
        View v;
        // 回收池为空，直接返回
        if (scrapPool.positions.size() == 0 ||
                scrapPool.views.size() == 0) {
            return null;
        }

        v = scrapPool.views.get(pos);
        if (v != null) {
            scrapPool.views.remove(pos);
            // The int is boxed, so Queue.remove(Object) drops the first queue entry equal to this
            // position rather than the entry at that index.
            scrapPool.positions.remove(pos);
        }

        return v;
    }

    /**
     * 将一个View装填到回收池中的某一个位置
     *
     * @param scrapPool 需要放入 View 的回收池
     * @param v         需要放入 View
     * @param pos       需要放入 View 的下标
     */
    private View putScrapAt(ScrapPool scrapPool, View v, int pos) {
        // Putting a second view at a position already held replaces the earlier view in the array,
        // while the queue gains a second entry for that position.
        scrapPool.views.put(pos, v);
        scrapPool.positions.add(pos);

        return v;
    }

    /**
     * 清空当前回收队列中所有View
     */
    public void clear() {
        // 若项目为多Item Adapter则清空每一个回收池
        if (viewTypeCount > 1)
            for (ScrapPool s : typePools) {
                s.views.clear();
                s.positions.clear();
            }

        singlePool.views.clear();
        singlePool.positions.clear();
    }

    /**
     * 返回正在活动的View集合
     *
     * @param pos 需要查找的 View 下标
     */
    public View getActiveView(int pos) {
        return activeViews.get(pos);
    }

    /**
     * 取出一个最早被回收的View
     */
    public View pollScrapView(int type) {
        ScrapPool scrapPool;

        // Unlike getScrapView and addScrapView, this check comes before the single-pool case, so
        // with one type any type of 1 or more throws.
        if (viewTypeCount <= type)
            throw new IllegalArgumentException("viewType err");

        if (viewTypeCount <= 1)
            scrapPool = singlePool;
        else
            scrapPool = typePools[type];

        if (scrapPool.positions.size() == 0 ||
                scrapPool.views.size() == 0) {
            return null;
        }

        // The head is the earliest scrapped position; its view is then dropped from the array as
        // well, so it is not handed out again.
        int pos = scrapPool.positions.poll();
        View v = scrapPool.views.get(pos);
        scrapPool.views.remove(pos);
        return v;
    }

    /**
     * 从回收队列中获取对应type下标的View
     *
     * @param type 需要 View 的 Type 类型
     * @param pos  需要 View 的下标
     */
    public View getScrapView(int type, int pos) {
        View v;
        // With one type the type argument is ignored; a view comes back only if one was scrapped
        // for this very position, and it is taken out of the pool.
        if (viewTypeCount <= 1)
            v = takeScrapAt(singlePool, pos);
        else if (viewTypeCount <= type)
            throw new IllegalArgumentException("viewType err");
        else
            v = takeScrapAt(typePools[type], pos);
        return v;
    }

    /**
     * 将某个下标与View对应起来并存储到活动集合中
     */
    public void putActiveView(int idx, View v) {
        activeViews.put(idx, v);
    }

    /**
     * 将一个View放入回收池
     *
     * @param itemViewType 需要回收的 View 的 Type 类型
     * @param v            需要回收的 View
     * @param pos          需要回收的 View 对应的下标
     */
    public View addScrapView(int itemViewType, View v, int pos) {
        View view;
        if (viewTypeCount <= 1)
            view = putScrapAt(singlePool, v, pos);
        else if (viewTypeCount <= itemViewType)
            throw new IllegalArgumentException("viewType err");
        else
            view = putScrapAt(typePools[itemViewType], v, pos);
        return view;
    }

    /**
     * 从活动集合中移除并返回某个下标对应的View
     */
    public View removeActiveView(int idx) {
        // Returns null when no view is active at this position; removing a missing key leaves the
        // array unchanged.
        View view = activeViews.get(idx);
        activeViews.remove(idx);
        return view;
    }

}
