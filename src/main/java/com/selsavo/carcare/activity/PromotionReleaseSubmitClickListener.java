package com.selsavo.carcare.activity;

import android.view.View;

class PromotionReleaseSubmitClickListener implements android.view.View.OnClickListener {
    final PromotionalInfoReleaseActivity activity;

    PromotionReleaseSubmitClickListener(PromotionalInfoReleaseActivity promotionalinforeleaseactivity) {
        activity = promotionalinforeleaseactivity;
    }

    @Override
    public void onClick(View view) {
        // This click opens the photo source dialog rather than sending anything.
        activity.showPickDialog();
    }
}
