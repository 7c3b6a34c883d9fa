/*
 * Tells the banner's item click listener which page was tapped, using the index fixed when this
 * handler was made.
 */
package com.selsavo.cyxxm.view;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final ImageBanner banner;

    private final int index;

    BannerClickListener(ImageBanner banner,int index) {
        this.banner=banner;
        this.index=index;
    }

    @Override
    public void onClick(View v) {
        banner.clickListener.onItemClick(index);
    }

}
