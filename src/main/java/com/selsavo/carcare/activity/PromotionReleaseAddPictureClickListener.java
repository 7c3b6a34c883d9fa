/*
 * A click on the add-picture view opens the activity's picker dialog, where the image source is
 * chosen.
 */
package com.selsavo.carcare.activity;

import android.view.View;

class PromotionReleaseAddPictureClickListener implements android.view.View.OnClickListener {
    final PromotionalInfoReleaseActivity activity;

    PromotionReleaseAddPictureClickListener(PromotionalInfoReleaseActivity promotionalinforeleaseactivity) {
        activity = promotionalinforeleaseactivity;
    }

    @Override
    public void onClick(View view) {
        activity.showPickDialog();
    }
}
