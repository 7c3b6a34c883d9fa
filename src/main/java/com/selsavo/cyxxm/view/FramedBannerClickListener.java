/*
 * Tells the framed banner's item click listener which page was tapped, using the index fixed when
 * this handler was made.
 */
package com.selsavo.cyxxm.view;

import android.view.View;

class FramedBannerClickListener implements View.OnClickListener {
    final FramedImageBanner banner;

    private final int index;

    FramedBannerClickListener(FramedImageBanner banner,int index) {
        this.banner=banner;
        this.index=index;
    }

    @Override
    public void onClick(View v) {
        banner.clickListener.onItemClick(index);
    }

}
