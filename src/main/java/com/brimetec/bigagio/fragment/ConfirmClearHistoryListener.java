/*
 * Clears browsing history in three steps through the parent listener's fragment: the stored
 * records, then the in-memory list, then an adapter redraw.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

class ConfirmClearHistoryListener
    implements View.OnClickListener
{

    final ClearHistoryClickListener parent;
    
    ConfirmClearHistoryListener(ClearHistoryClickListener parent)
    {
        super();
        this.parent = parent;
    }

    public void onClick(View view)
    {
        parent.fragment.historyStore.clearGoodsHistory();
        parent.fragment.historyGoods.clear();
        parent.fragment.historyAdapter.notifyDataSetChanged();
    }
}
