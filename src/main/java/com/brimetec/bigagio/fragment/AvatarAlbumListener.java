package com.brimetec.bigagio.fragment;

import android.view.View;

class AvatarAlbumListener implements View.OnClickListener
{

    final AvatarFragment fragment;

    AvatarAlbumListener(AvatarFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        // The album picker starts first, then the popup closes; the pick result returns under
        // REQUEST_PICK.
        fragment.pickFromAlbum();
        if(fragment.avatarPopup.isShowing())
        {
            fragment.avatarPopup.dismiss();
        }
    }
}
