/*
 * Gives each activity that extends it shared startup, sizing, dialog and navigation helpers.
 * onCreate drops the title bar and reports app start to the Umeng PushAgent, and the size helpers
 * delegate to the TbkApplication singleton. Dialogs are not shown here: their helpers publish
 * DialogEvent and DialogToggleEvent objects on the default EventBus. The open helpers build an
 * Intent, attach a Bundle of extras under fixed keys and start the target activity, and the
 * array-taking variants map positional strings onto those keys.
 */
package com.brimetec.bigagio.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.BrandsDiscountActivity1;
import com.brimetec.bigagio.activity.GoodsListActivity;
import com.brimetec.bigagio.activity.MainGoodsListActivity;
import com.brimetec.bigagio.activity.MyZoeWebviewActivity;
import com.brimetec.bigagio.dialog.BaseDialog;
import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.event.DialogEvent;
import com.brimetec.bigagio.event.DialogToggleEvent;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.index.IndexActivity1;
import com.umeng.message.PushAgent;

public class BaseActivity extends DialogHostActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, so subclasses need to call
		// super.onCreate before setting their layout. Otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		System.gc();
	}

	public int getScreenWidth()
	{
		return TbkApplication.getInstance().getScreenWidth();
	}

	public int getScreenHeight()
	{
		return TbkApplication.getInstance().getScreenHeight();
	}

	public int scaleWidth(int px)
	{
		return TbkApplication.getInstance().scaleWidth(px);
	}

	public int scaleHeight(int px)
	{
		return TbkApplication.getInstance().scaleHeight(px);
	}

	protected void showToast(String str)
	{
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	public void setViewHeightRatio(View view)
	{
		// The cast requires the view's parent to be a RelativeLayout; any other layout params type
		// throws ClassCastException.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// Height follows the screen width and is truncated by the int cast: a 1080 px wide screen
		// gives 144, and a 720 px one gives 96.
		float height = this.getScreenWidth() * 0.13333334f;

		p.height = (int) height;
		view.setLayoutParams(p);
	}

	public void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		try
		{
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e)
		{
			// no focused view
		}
	}

	public void postEvent(BaseDialog dialog)
	{
		// A LoadingDialog goes out through post; every other dialog goes through postSticky.
		if (dialog instanceof LoadingDialog)
		{
			// EventBus keeps the last sticky DialogEvent and hands it to subscribers that register
			// later, so such dialogs still reach a host that is not yet listening. A loading
			// dialog reaches only the subscribers registered at the moment it is posted.
			EventBus.getDefault().post(new DialogEvent(dialog));
		} else
		{
			EventBus.getDefault().postSticky(new DialogEvent(dialog));
		}
	}

	public void postCloseDialogEvent()
	{
		// Uses plain post, so it does not replace a sticky DialogEvent that EventBus still holds.
		// A subscriber that registers afterwards can still receive that earlier dialog.
		EventBus.getDefault().post(new DialogEvent(null));
	}

	public void postCloseLoadingEvent()
	{
		EventBus.getDefault().post(new DialogToggleEvent(true));
	}

	public void launchForResult(Class<?> cls, int requestCode)
	{
		launchForResult(cls, null, requestCode);
	}

	public void launchForResult(Class<?> cls, Bundle bundle, int requestCode)
	{
		Intent mIntent = new Intent(this, cls);
		if (bundle != null)
		{
			mIntent.putExtras(bundle);
		}
		this.startActivityForResult(mIntent, requestCode);
	}

	public void launch(Class<?> cls, Bundle bundle)
	{
		Intent mIntent = new Intent(this, cls);
		if (bundle != null)
		{
			mIntent.putExtras(bundle);
		}
		this.startActivity(mIntent);
	}

	public void launch(Class<?> cls)
	{
		launch(cls, null);
	}

	public void openGoodsList(final String typeId, String typeIdTitle)
	{
		// Both values must be non-empty, otherwise nothing is started and the call returns
		// silently.
		if (!TextUtils.isEmpty(typeId) && !TextUtils.isEmpty(typeIdTitle))
		{
			Intent mIntent = new Intent();
			// Routing compares the title to localized string resources, so it only matches when
			// the title is exactly the current-locale text of brands_discount or today_discount.
			// The brands case carries typeid alone. The other two cases carry type 0, typeid and
			// typeid_title and differ only in the target activity.
			if (typeIdTitle.equals(this.getResources().getString(R.string.brands_discount)))
			{
				mIntent.putExtra("typeid", typeId);
				mIntent.setClass(this, BrandsDiscountActivity1.class);
			} else if (typeIdTitle.equals(this.getResources().getString(R.string.today_discount)))
			{
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				bundle.putString("typeid", typeId);
				bundle.putString("typeid_title", typeIdTitle);
				mIntent.setClass(this, MainGoodsListActivity.class);
				mIntent.putExtras(bundle);
			} else
			{
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				bundle.putString("typeid", typeId);
				bundle.putString("typeid_title", typeIdTitle);
				mIntent.setClass(this, GoodsListActivity.class);
				mIntent.putExtras(bundle);
			}
			this.startActivity(mIntent);
		}
	}

	public void openAdGoodsList(final String typeId, String typeIdTitle, String logourl, String jsonAllRebates)
	{
		Intent mIntent = new Intent();
		mIntent.setClass(this, MainGoodsListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		bundle.putString("typeid", typeId);
		bundle.putString("typeid_title", typeIdTitle);
		bundle.putString("logourl", logourl);
		// The isAd flag and the detail extra holding the given JSON text are what set this apart
		// from the today-discount path in openGoodsList, which opens the same activity.
		bundle.putBoolean("isAd", true);
		bundle.putString("detail", jsonAllRebates);
		mIntent.putExtras(bundle);
		this.startActivity(mIntent);
	}

	public void openBrandGoodsList(final String brandid, String brandIdTitle)
	{
		Intent mIntent = new Intent();
		mIntent.setClass(this, MainGoodsListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		bundle.putString("brandid", brandid);
		bundle.putString("brandid_title", brandIdTitle);
		mIntent.putExtras(bundle);
		this.startActivity(mIntent);
	}

	public void openWebPage(String... params)
	{
		// Needs exactly a URL and a title; any other count opens nothing, and params[0] must not
		// be null.
		if (params.length == 2)
		{
			Intent mIntent = new Intent();
			mIntent.setClass(this, MyZoeWebviewActivity.class);
			mIntent.putExtra("type", 8);
			String url = params[0];
			// URLs starting with discountexpert pass unchanged. Others get the device id appended
			// as pid, so page becomes page?pid=D and page?b=1 becomes page?b=1&pid=D.
			if (!url.startsWith("discountexpert"))
			{
				if (url.contains("?"))
				{
					url = url + "&pid=" + TbkApplication.getInstance().getDeviceId2();
				} else
				{
					url = url + "?pid=" + TbkApplication.getInstance().getDeviceId2();
				}
			}
			mIntent.putExtra("url", url);
			mIntent.putExtra("title", params[1]);
			this.startActivity(mIntent);
		}
	}

	public void openAdGoodsListFromArray(String... params)
	{
		// Positional order is title, JSON detail, logo URL, type id, so params[3] becomes typeId
		// and params[1] the detail extra. Any count other than four does nothing.
		if (params.length == 4)
		{
			openAdGoodsList(params[3], params[0], params[2], params[1]);
		}
	}

	public void dispatchOpen(String... params)
	{
		// Four or more values open a note list with [0] as typeId, [1] as typeIdTitle, [2] as
		// noteId and [3] as typeTitle. Two or three values use only [0] and [1], and fewer values
		// or null do nothing.
		if (params != null)
		{
			if (params.length >= 4)
			{
				openNoteGoodsList(params[0], params[3], params[2], params[1]);
			} else if (params.length >= 2)
			{
				openGoodsList(params[0], params[1]);
			}
		}
	}

	public void openNoteGoodsList(final String typeId, String typeTitle, String noteId, String typeIdTitle)
	{
		Intent mIntent = new Intent();
		mIntent.setClass(this, GoodsListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		bundle.putString("typeid", typeId);
		bundle.putString("typeid_title", typeIdTitle);
		bundle.putString("noteid", noteId);
		bundle.putString("type_title", typeTitle);
		mIntent.putExtras(bundle);
		this.startActivity(mIntent);
	}

	public void openIndex()
	{
		Intent mIntent = new Intent();
		mIntent.setClass(this, IndexActivity1.class);
		this.startActivity(mIntent);
	}
}
