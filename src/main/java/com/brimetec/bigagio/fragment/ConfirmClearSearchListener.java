/*
 * Empties the stored search keys, then the fragment's key list that the adapter wraps, and finally
 * refreshes the adapter so the rows vanish.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

class ConfirmClearSearchListener
    implements View.OnClickListener
{

    final ClearSearchClickListener parent;
    
    ConfirmClearSearchListener(ClearSearchClickListener parent)
    {
        super();
        this.parent = parent;
    }

    public void onClick(View view)
    {
        parent.fragment.historyStore.clearHotkeys();
        parent.fragment.historyKeys.clear();
        parent.fragment.historyAdapter.notifyDataSetChanged();
    }
}
