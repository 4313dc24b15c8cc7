/*
 * Shows a confirm dialog from the search-key fragment; clearing happens only when the user
 * confirms, in ConfirmClearSearchListener, and cancel passes no listener.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

import com.brimetec.bigagio.dialog.ConfirmDialog;

class ClearSearchClickListener
    implements View.OnClickListener
{

    final SearchKeyFragment fragment;
    
    ClearSearchClickListener(SearchKeyFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        fragment.showDialog(new ConfirmDialog("是否清空所有搜索历史？", "确认", new ConfirmClearSearchListener(this), "取消", null));
    }
}
