/*
 * Callback that receives the index of the tapped framed-banner image.
 */
package com.selsavo.cyxxm.view;

public interface OnFramedItemClickListener {
    public void onItemClick(int index);
}
