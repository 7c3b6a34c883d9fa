/*
 * Handles actions on a promotion in the store's coupon list. A tap shows it, and buy opens
 * checkout with its title and price. Get claims it for a logged-in user or starts login first.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.CouponListener;
import com.selsavo.cyxxm.api.OptionItem;
import com.selsavo.cyxxm.api.Promotion;

class WashCarStoreActionListener implements CouponListener {

    final WashCarStoreCallback outer;

    WashCarStoreActionListener(WashCarStoreCallback outer)
    {
        this.outer = outer;
    }

    @Override
    public void onItemClick(Promotion item) {
        outer.activity.showCoupon(item);
    }

    @Override
    public void onBuy(Promotion item) {
        OptionItem opt = new OptionItem();
        opt.label = item.title;
        opt.amount = item.price;
        BuyEventActivity.startTypeTwo(outer.activity, opt, item.promotionId);
    }

    @Override
    public void onGet(Promotion item) {
        if (outer.activity.isLoggedIn())
        {
            // The promotion is stored on the activity before receiveCoupon because that call takes
            // no argument.
            outer.activity.coupon = item;
            outer.activity.receiveCoupon();
        }
        else
        {
            // Action code 3 is passed to loginForAction, and the promotion is not stored on this
            // path.
            outer.activity.loginForAction(3);
        }
    }
}
