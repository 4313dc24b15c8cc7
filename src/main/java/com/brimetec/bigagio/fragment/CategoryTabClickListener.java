/*
 * Handles a tap on a category tab. It moves the selection highlight and the flag to this tab,
 * shows the tab's subcategories, then records the tab as the fragment's current tab.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 分类选项卡的点击事件
 */
class CategoryTabClickListener implements View.OnClickListener {

    final CategoryFragment fragment;
    private final TextView tabView;
    private final View contentView;
    private final int position;
    private final List dataList;
    private final String typeId;
    private final String typeName;

    CategoryTabClickListener(CategoryFragment fragment, TextView tabView, View contentView,
            int position, List dataList, String typeId, String typeName) {
        this.fragment = fragment;
        this.tabView = tabView;
        this.contentView = contentView;
        this.position = position;
        this.dataList = dataList;
        this.typeId = typeId;
        this.typeName = typeName;
    }

    @Override
    public void onClick(View v) {
        // selectedTabView must already hold a tab before the first click. The old tab is
        // deselected here, before the field is overwritten below.
        fragment.selectedTabView.setSelected(false);
        tabView.setSelected(true);
        // The flag's target is the content view's vertical middle, by integer division: top 100
        // and bottom 161 give 130.
        int middle = (contentView.getTop() + contentView.getBottom()) / 2;
        fragment.moveTabFlag(middle);
        // Only the first tab (position 0) passes true to showSubCategories.
        if (position == 0) {
            fragment.showSubCategories(dataList, typeId, typeName, true);
        } else {
            fragment.showSubCategories(dataList, typeId, typeName, false);
        }
        fragment.selectedTabView = tabView;
        fragment.currentTabId = typeId;
        fragment.currentTabName = typeName;
        // 更新“全部”按钮文本
        fragment.allTabButton.setText("全部" + fragment.currentTabName);
    }

}
