/*
 * One callback shared by taps on a route title row's three views.
 */
package com.selsavo.cyxxm.adapter;

public interface OnRouteTitleClickListener {
    public void onRouteTitleAction();
}
