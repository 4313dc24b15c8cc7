package com.brimetec.bigagio.fragment;

import android.view.View;

class AvatarCameraListener
    implements View.OnClickListener
{

    final AvatarFragment fragment;
    
    AvatarCameraListener(AvatarFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        // The camera starts first, then the popup closes; the popup closes even when no camera
        // activity exists.
        fragment.captureFromCamera();
        if(fragment.avatarPopup.isShowing())
        {
            fragment.avatarPopup.dismiss();
        }
    }
}
