/*
 * Receives a tapped key's text, or a tap on the more cell.
 */
package com.selsavo.cyxxm.adapter;

public interface OnSearchKeyListener {
    public void onKeyClick(String key);
    public void onMoreClick();
}
