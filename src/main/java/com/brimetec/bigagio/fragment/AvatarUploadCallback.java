package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;

/**
 * Handles the avatar upload result; keeps the fragment so a success can show the new image.
 */
class AvatarUploadCallback extends ApiCallback
{

    final AvatarFragment fragment;
    
    AvatarUploadCallback(AvatarFragment avatarfragment, Context context, Class class1)
    {
        super(context, class1);
        fragment = avatarfragment;
    }

    // 图片上传成功，本地进行设置 
    @Override
    public void success(Object obj)
    {
        // The cast relies on the result parsing as Integer, the class given to the constructor.
        onUploadSuccess((Integer)obj);
    }

    public void onUploadSuccess(Integer params)
    {
        super.success(params);
        // Only a result of 1 counts as success: it shows a toast and displays tempAvatarFile, the
        // same file that was uploaded. Other values only reach super.success.
        if(params.intValue() == 1)
		{
			Log.e(AvatarFragment.LOG_TAG, "zoe头像上传成功");
			Toast.makeText(fragment.getActivity(),"头像修改成功", Toast.LENGTH_SHORT).show();
			Bitmap map = BitmapFactory.decodeFile(fragment.tempAvatarFile.getPath());
			fragment.avatarView.setImageBitmap(map);

        }
    }

    @Override
    public void error(int i, String s)
    {
        super.error(i, s);
        
        Log.e(AvatarFragment.LOG_TAG, "zoe头像上传失败"+s);

    }
}
