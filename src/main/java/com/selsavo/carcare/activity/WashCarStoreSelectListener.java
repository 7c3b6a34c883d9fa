package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnCouponClickListener;
import com.selsavo.cyxxm.api.OrderDraft;

class WashCarStoreSelectListener implements OnCouponClickListener {
    
    final WashCarStoreListCallback outer;
    
    WashCarStoreSelectListener(WashCarStoreListCallback outer)
    {
        this.outer = outer;
    }

    @Override
    public void onCouponClick(OrderDraft item) {
        // The order request is built from the draft and the current store id.
        WashCarStoreActivity.start(outer.activity, item.toOrderRequest(outer.activity.store.id));
    }
}
