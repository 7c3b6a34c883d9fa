package com.selsavo.cyxxm.adapter;

import android.view.View;

import com.selsavo.cyxxm.api.RecommendedMerchant;

class RecommendClickListener implements View.OnClickListener {
    final RecommendListAdapter adapter;
    private final RecommendedMerchant merchant;

    RecommendClickListener(RecommendListAdapter recommendListAdapter, RecommendedMerchant merchantItem) {
        adapter = recommendListAdapter;
        merchant = merchantItem;
    }

    /**
     * Reads the adapter's listener at click time and does nothing while none is set.
     */
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onRecommendClick(merchant);
        }
    }
}
