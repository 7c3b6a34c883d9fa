/*
 * Callback that receives an index that was reported as selected.
 */
package com.selsavo.cyxxm.adapter;

public interface OnIndexSelectedListener {
    public void onIndexSelected(int index);
}
