/*
 * Dialog button handler that closes the dialog it was pressed in, whatever the button index.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class PromotionReleaseDismissListener implements android.content.DialogInterface.OnClickListener {
    final PromotionalInfoReleaseActivity activity;

    PromotionReleaseDismissListener(PromotionalInfoReleaseActivity promotionalinforeleaseactivity) {
        activity = promotionalinforeleaseactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
