/*
 * Callback that receives the index of the tapped banner image.
 */
package com.selsavo.cyxxm.view;

public interface OnBannerItemClickListener {
    public void onItemClick(int index);
}
