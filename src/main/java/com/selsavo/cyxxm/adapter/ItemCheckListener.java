/*
 * Copies a row's checkbox state into the adapter's checkedFlags at the position fixed when the
 * listener was created; FavoriteAdapter creates a new one on every bind.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FavoriteAdapter adapter;
    private final int position;

    ItemCheckListener(FavoriteAdapter adapter, int position){
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.checkedFlags.set(position,isChecked);
    }
}
