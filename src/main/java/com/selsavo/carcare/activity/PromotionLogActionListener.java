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
    public void onPhotoClick(int i, int j) {
        // URLs are collected in picture order, so index j still points to the photo that was
        // tapped.
        PromotionApplication promotionapplication = (PromotionApplication)activity.adapter.getItem(i);
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = promotionapplication.pictures;
        int k = arraylist1.size();
        for (int l = 0; l < k; l++) {
            ImageItem imageitem = (ImageItem)arraylist1.get(l);
            arraylist.add(imageitem.originalUrl);
        }

        ShowPicsActivity.start(activity, arraylist, j);
    }

    /**
     * The positive button carries the row index. The negative button has no listener and just
     * closes the dialog.
     */
    @Override
    public void onCancelOrder(int i) {
        (new AlertDialog.Builder(activity)).setMessage("\u786e\u8ba4\u53d6\u6d88\u53d1\u5e03\u6b64\u4fc3\u9500\u4fe1\u606f\uff1f").setPositiveButton("\u786e\u8ba4", new PromotionCancelClickListener(this, i)).setNegativeButton("\u53d6\u6d88", null).show();
    }
}
