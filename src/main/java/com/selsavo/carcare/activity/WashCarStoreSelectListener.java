package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnRecommendClickListener;
import com.selsavo.cyxxm.api.MerchantInfo;
import com.selsavo.cyxxm.api.RecommendedMerchant;

class WashCarStoreSelectListener implements OnRecommendClickListener {
    
    final WashCarStoreListCallback outer;
    
    WashCarStoreSelectListener(WashCarStoreListCallback outer)
    {
        this.outer = outer;
    }

    @Override
    public void onRecommendClick(RecommendedMerchant item) {
        // The draft becomes the recommended store's MerchantInfo; recommended stores share the
        // current store's category, which the recommendation list does not carry.
        MerchantInfo store = item.toMerchant(outer.activity.store.category);
        store.category = outer.activity.store.category;
        WashCarStoreActivity.start(outer.activity, store);
    }
}
