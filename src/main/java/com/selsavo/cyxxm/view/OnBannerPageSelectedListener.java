/*
 * Callback told the index of the page a banner's pager selected.
 */
package com.selsavo.cyxxm.view;

public interface OnBannerPageSelectedListener {
    public void onPageSelected(int index);
}
