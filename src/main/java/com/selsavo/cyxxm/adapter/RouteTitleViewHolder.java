/*
 * Caches the info, more and detail text views of a title row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class RouteTitleViewHolder {
    TextView infoView;
    TextView moreView;
    TextView detailView;
}
