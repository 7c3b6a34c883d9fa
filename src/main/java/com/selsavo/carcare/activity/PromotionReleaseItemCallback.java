/*
 * Completes a single picture upload. The progress dialog is closed in both cases. A failure shows
 * the error text, and a success appends the returned image to the activity's picture list and
 * redraws the thumbnails.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.ImageItem;

class PromotionReleaseItemCallback extends ApiCallback {
    final PromotionalInfoReleaseActivity activity;

    PromotionReleaseItemCallback(PromotionalInfoReleaseActivity promotionalinforeleaseactivity) {
        activity = promotionalinforeleaseactivity;
    }

    @Override
    public void onFailure(int i, String s) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        activity.showToast(s);
    }

    public void handleResult(ImageItem imageitem) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        // Pictures are appended in the order their uploads complete.
        activity.picPaths.add(imageitem);
        activity.refreshPictures();
    }

    @Override
    public void onSuccess(Object obj) {
        handleResult((ImageItem)obj);
    }
}
