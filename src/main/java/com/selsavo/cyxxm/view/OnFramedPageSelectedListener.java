/*
 * Callback told which page index a framed banner's pager selected.
 */
package com.selsavo.cyxxm.view;

public interface OnFramedPageSelectedListener {
    public void onPageSelected(int index);
}
