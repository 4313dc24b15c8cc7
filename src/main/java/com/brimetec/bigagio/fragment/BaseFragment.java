/*
 * Gives page fragments shared helpers: starting an activity with optional extras, and forwarding
 * dialogs, title-bar sizing and goods-list navigation to the host activity cast to BaseActivity.
 * Every forwarding call needs the fragment attached to such a host.
 */
package com.brimetec.bigagio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.dialog.BaseDialog;

/**
 * 页面 Fragment 的基类：打开页面、显示对话框，导航交给宿主 BaseActivity。
 */
public class BaseFragment extends Fragment {

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(getActivity(), cls);
		// Null extras starts the activity with no extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	public void showDialog(BaseDialog dialog) {
		host().showDialog(dialog);
	}

	/** 标题栏高度为屏幕宽度的 0.13333334，父布局必须是 RelativeLayout */
	protected void adjustTitleBarHeight(View titleBar) {
		host().setViewHeightRatio(titleBar);
	}

	public int dp2px(int dp) {
		return TbkApplication.getInstance().dpToPx(dp);
	}

	/** 某分类的商品 */
	public void showCategoryGoods(String typeId, String typeName) {
		host().openGoodsList(typeId, typeName);
	}

	/** 活动（广告）的商品 */
	public void showActivityGoods(String typeId, String name, String image, String description) {
		host().openAdGoodsList(typeId, name, image, description);
	}

	public void openGoodsList(String typeId, String typeTitle, String noteId, String typeIdTitle) {
		host().openNoteGoodsList(typeId, typeTitle, noteId, typeIdTitle);
	}

	/** 分类页“全部” */
	public void showAllGoods(String typeId, String typeName) {
		// The same call as showCategoryGoods.
		host().openGoodsList(typeId, typeName);
	}

	private BaseActivity host() {
		// Throws ClassCastException if the host is no BaseActivity; getActivity is null once the
		// fragment is detached.
		return (BaseActivity) getActivity();
	}
}
