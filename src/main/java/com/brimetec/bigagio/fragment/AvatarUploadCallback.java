/*
 * Receives the result of the avatar upload started by the fragment. A success result is cast to
 * Integer and passed to the base callback first; only a value of 1 shows a toast and redraws the
 * avatar from the fragment's local temp file, so no new image is downloaded. Errors go to the base
 * callback and are then logged with the message.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;

class AvatarUploadCallback extends ApiCallback
{

    final AvatarFragment fragment;
    
    AvatarUploadCallback(AvatarFragment fragment, Context context, Class resultClass)
    {
        super(context, resultClass);
        this.fragment = fragment;
    }

    // 图片上传成功，本地进行设置 
    @Override
    public void success(Object result)
    {
        onUploadSuccess((Integer)result);
    }

    public void onUploadSuccess(Integer result)
    {
        super.success(result);
        if(result.intValue() == 1)
		{
			Log.e(AvatarFragment.LOG_TAG, "zoe头像上传成功");
			Toast.makeText(fragment.getActivity(),"头像修改成功", Toast.LENGTH_SHORT).show();
			Bitmap map = BitmapFactory.decodeFile(fragment.tempAvatarFile.getPath());
			fragment.avatarView.setImageBitmap(map);

        }
    }

    @Override
    public void error(int errorCode, String message)
    {
        super.error(errorCode, message);
        
        Log.e(AvatarFragment.LOG_TAG, "zoe头像上传失败"+message);

    }
}
