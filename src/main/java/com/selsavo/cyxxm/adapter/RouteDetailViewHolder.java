/*
 * Caches the step icon and text view of a route step row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RouteDetailViewHolder {
    ImageView iconView;
    TextView textView;
}
