/*
 * Asks the browsing-history fragment to show a confirm dialog; only its confirm button, through
 * ConfirmClearHistoryListener, clears anything, and cancel has no listener.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

import com.brimetec.bigagio.dialog.ConfirmDialog;

class ClearHistoryClickListener
    implements View.OnClickListener
{

    final SearchHistoryFragment fragment;
    
    ClearHistoryClickListener(SearchHistoryFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        fragment.showDialog(new ConfirmDialog("是否清空所有浏览记录？", "确认", new ConfirmClearHistoryListener(this), "取消", null));
    }
}
