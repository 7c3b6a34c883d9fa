/*
 * Opens the event detail for a tapped banner on the store screen, taking the item at that position
 * from MerchantApi.ad2List rather than ad1List.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.BannerItem;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.view.OnFramedItemClickListener;

class WashCarStoreItemClickListener implements OnFramedItemClickListener {

    final WashCarStoreActivity activity;

    WashCarStoreItemClickListener(WashCarStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        BannerItem item = MerchantApi.ad2List.get(position);
        String redirect = item.getRedirectUrl();
        // Banners whose redirect URL is empty do nothing on tap.
        if (redirect.length() > 0)
        {
            EventDetailActivity.startFromBanner(activity, item);
        }
    }
}
