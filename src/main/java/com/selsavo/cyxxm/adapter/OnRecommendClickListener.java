package com.selsavo.cyxxm.adapter;

import com.selsavo.cyxxm.api.OrderDraft;

/**
 * Receives the OrderDraft bound to the row that was tapped.
 */
public interface OnRecommendClickListener {
    public void onRecommendClick(OrderDraft merchant);
}
