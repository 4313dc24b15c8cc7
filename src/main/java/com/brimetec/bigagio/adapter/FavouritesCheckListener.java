/*
 * Copies a row checkbox's checked state onto the FavouritesItem stored in its tag, so the
 * selection lives in the data rather than in recycled views; FavouritesAdapter resets that tag on
 * every bind.
 */
package com.brimetec.bigagio.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.brimetec.bigagio.unit.FavouritesItem;

class FavouritesCheckListener implements View.OnClickListener {
    final FavouritesAdapter adapter;

    FavouritesCheckListener(FavouritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        FavouritesItem unit = (FavouritesItem) cb.getTag();
        unit.setChecked(cb.isChecked());
    }
}
