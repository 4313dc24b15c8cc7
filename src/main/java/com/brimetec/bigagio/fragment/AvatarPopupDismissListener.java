/*
 * Closes the fragment's avatar popup when the popup's top area is tapped; a tap while it is hidden
 * does nothing.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

class AvatarPopupDismissListener implements View.OnClickListener
{

    final AvatarFragment fragment;
    
    AvatarPopupDismissListener(AvatarFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        if(fragment.avatarPopup.isShowing())
        {
            fragment.avatarPopup.dismiss();
        }
    }
}
