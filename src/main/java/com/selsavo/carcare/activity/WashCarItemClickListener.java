/*
 * Opens the event detail for a tapped banner in WashCarActivity, looking the banner up by position
 * in MerchantApi.ad1List.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.BannerItem;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.view.OnFramedItemClickListener;

class WashCarItemClickListener implements OnFramedItemClickListener {

    final WashCarActivity activity;

    WashCarItemClickListener(WashCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        BannerItem item = MerchantApi.ad1List.get(position);
        String redirect = item.getRedirectUrl();
        // A banner with an empty redirect URL ignores the tap.
        if (redirect.length() > 0)
        {
            EventDetailActivity.startFromBanner(activity, item);
        }
    }
}
