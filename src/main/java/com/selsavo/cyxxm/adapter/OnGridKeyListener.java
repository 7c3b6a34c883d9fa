/*
 * Receives the key text of a tapped SearchKeyGridAdapter cell.
 */
package com.selsavo.cyxxm.adapter;

public interface OnGridKeyListener {
    public void onKeyClick(String key);
}
