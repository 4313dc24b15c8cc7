/*
 * Handles a ConfirmDialog's positive button by dismissing the dialog and then forwarding the click
 * to its positive listener.
 */
package com.brimetec.bigagio.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class PositiveClickListener implements OnClickListener {
	final ConfirmDialog owner;

	PositiveClickListener(ConfirmDialog owner) {
		this.owner = owner;
	}			

	@Override
	public void onClick(View v) {
			// Dismiss only while the dialog is shown and resumed; the listener runs either way.
			if( owner.getDialog()!=null && owner.getDialog().isShowing() && owner.isResumed() ){	
				try {
					owner.dismiss();
				} catch (IllegalArgumentException e) {
				}	
			}
		if (owner.positiveListener!=null) {
			owner.positiveListener.onClick(v);
		}
	}
	
}
