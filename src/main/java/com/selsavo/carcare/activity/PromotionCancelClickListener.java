/*
 * Confirm-button handler for the cancel dialog: it keeps the list position it was created for and
 * asks the activity to cancel that promotion, ignoring the button index.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class PromotionCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final PromotionLogActionListener listener;
    private final int index;

    PromotionCancelClickListener(PromotionLogActionListener promotionlogactionlistener, int i) {
    	listener = promotionlogactionlistener;
        index = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    	listener.activity.cancelPromotion(index);
    }
}
