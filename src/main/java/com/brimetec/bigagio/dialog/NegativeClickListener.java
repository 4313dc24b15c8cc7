/*
 * Handles a ConfirmDialog's negative button by dismissing the dialog and then forwarding the click
 * to its negative listener.
 */
package com.brimetec.bigagio.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class NegativeClickListener implements OnClickListener {
	final ConfirmDialog owner;

	NegativeClickListener(ConfirmDialog owner) {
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
		if (owner.negativeListener!=null) {
			owner.negativeListener.onClick(v);
		}
	}

}
