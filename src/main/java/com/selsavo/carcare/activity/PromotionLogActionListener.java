/*
 * Reacts to the two actions on a promotion row. A photo tap opens the picture viewer with every
 * original-size URL of that promotion, passing the tapped index. A cancel tap asks for
 * confirmation first.
 */
package com.selsavo.carcare.activity;

import android.app.AlertDialog;

import com.selsavo.cyxxm.adapter.ProInfoListener;
import com.selsavo.cyxxm.api.ImageItem;
import com.selsavo.cyxxm.api.PromotionApplication;

import java.util.ArrayList;

class PromotionLogActionListener implements ProInfoListener {
    final PromotionalInfoLogActivity activity;

    PromotionLogActionListener(PromotionalInfoLogActivity promotionalinfologactivity) {
        activity = promotionalinfologactivity;
    }

    @Override
    public void onPhotoClick(int position, int photoIndex) {
        // URLs are collected in picture order, so photoIndex still points to the photo that was
        // tapped.
        PromotionApplication promotion = (PromotionApplication)activity.adapter.getItem(position);
        // For three pictures, urls gets three entries in the same order, so photoIndex 2 still
        // names the third one.
        ArrayList urls = new ArrayList();
        ArrayList pictures = promotion.pictures;
        int count = pictures.size();
        for (int i = 0; i < count; i++) {
            ImageItem imageitem = (ImageItem)pictures.get(i);
            urls.add(imageitem.originalUrl);
        }

        ShowPicsActivity.start(activity, urls, photoIndex);
    }

    /**
     * The negative button has no listener and only closes the dialog; the cancel is reached only
     * through the positive button.
     */
    @Override
    public void onCancelOrder(int position) {
        (new AlertDialog.Builder(activity)).setMessage("\u786e\u8ba4\u53d6\u6d88\u53d1\u5e03\u6b64\u4fc3\u9500\u4fe1\u606f\uff1f").setPositiveButton("\u786e\u8ba4", new PromotionCancelClickListener(this, position)).setNegativeButton("\u53d6\u6d88", null).show();
    }
}
