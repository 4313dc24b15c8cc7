/*
 * Data observer that WaterFallLayout registers on its adapter: on a change it places only the
 * items added since the last count, forces a visible-area pass, records the new count, and tells a
 * WaterFall parent to show its empty state or its content.
 */
package com.landetro.views.picturewall;

import android.database.DataSetObserver;

class WaterFallDataObserver extends DataSetObserver {

    final WaterFallLayout layout;

    WaterFallDataObserver(WaterFallLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        layout.layoutItemsFrom(layout.lastItemCount);

        layout.updateScrollPosition(layout.scrollPosition + 1);

        layout.lastItemCount = layout.adapter.getCount();

        if (layout.parentScrollView != null) {
            if (layout.parentScrollView instanceof WaterFall) {
                if (layout.adapter.getCount() <= 0) {
                    ((WaterFall) layout.parentScrollView).showEmptyState();
                } else {
                    ((WaterFall) layout.parentScrollView).showContent();
                }

                layout.invalidate();
            }
        }
    }

    @Override
    public void onInvalidated() {
        layout.invalidate();
    }
}
