/*
 * Completes a promotion submission. The progress dialog is closed in both cases. A failure shows
 * the error text, and a success shows a confirmation toast and resets the form.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class PromotionReleaseSubmitCallback extends ApiCallback {
    final PromotionalInfoReleaseActivity activity;

    PromotionReleaseSubmitCallback(PromotionalInfoReleaseActivity promotionalinforeleaseactivity) {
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

    @Override
    public void onSuccess(Object obj) {
        // Void can only hold null, so a non-null result would make this cast throw.
        handleResult((Void)obj);
    }

    public void handleResult(Void void1) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        activity.showToast("\u53d1\u5e03\u6210\u529f\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u5de5\u4f5c\u4eba\u5458\u8054\u7cfb\u6216\u81f4\u7535\u5ba2\u670d4000000000\u3002");
        activity.contentInput.setText("");
        // The picture list is cleared before refreshPictures, so the redraw shows no thumbnails.
        activity.picPaths.clear();
        activity.refreshPictures();
    }
}
