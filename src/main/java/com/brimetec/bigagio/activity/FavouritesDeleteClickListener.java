/*
 * Collects the goods ids of the checked favourites. If there are any, it asks for confirmation in
 * a dialog whose confirm button runs DeleteConfirmListener with those ids. With none checked, a
 * toast asks the user to pick items.
 */
package com.brimetec.bigagio.activity;

import android.view.View;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.unit.FavouritesItem;

import java.util.ArrayList;
import java.util.List;

class FavouritesDeleteClickListener implements View.OnClickListener {
	final FavouritesActivity favouritesActivity;

	FavouritesDeleteClickListener(FavouritesActivity favouritesActivity) {
		this.favouritesActivity = favouritesActivity;
	}

	public void onClick(View v) {
		// A null favourites list leaves this list empty, so the click ends in the toast.
		List checkedids = new ArrayList();
		if (this.favouritesActivity.favourites != null) {
			for (FavouritesItem favouritesItem : this.favouritesActivity.favourites) {
				if (favouritesItem.isChecked())
					checkedids.add(favouritesItem.getGoodsUnit().getID());
			}
		}
		if (checkedids.size() > 0) {
			this.favouritesActivity.showDialog(new ConfirmDialog("是否删除？", "确认",
					new DeleteConfirmListener(this, checkedids), "取消", null));
		} else {
			Toast.makeText(this.favouritesActivity, "请选择从收藏中删除的商品", Toast.LENGTH_LONG)
					.show();
		}
	}
}
