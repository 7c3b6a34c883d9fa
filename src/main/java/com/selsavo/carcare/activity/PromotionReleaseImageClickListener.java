/*
 * Bound to one picture at creation: a click reports that fixed index to the activity instead of
 * reading it from the view, so each picture view needs its own listener.
 */
package com.selsavo.carcare.activity;

import android.view.View;

class PromotionReleaseImageClickListener implements android.view.View.OnClickListener {
    private final int index;
    final PromotionalInfoReleaseActivity activity;

    PromotionReleaseImageClickListener(PromotionalInfoReleaseActivity promotionalinforeleaseactivity, int i) {
        activity = promotionalinforeleaseactivity;
        index = i;
    }

    @Override
    public void onClick(View view) {
        activity.onPictureSelected(index);
    }
}
