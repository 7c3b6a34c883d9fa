package com.selsavo.cyxxm.adapter;

import com.selsavo.cyxxm.api.RecommendedMerchant;

/**
 * Receives the RecommendedMerchant bound to the row that was tapped.
 */
public interface OnRecommendClickListener {
    public void onRecommendClick(RecommendedMerchant merchant);
}
