/*
 * Caches the single text view of a start or destination row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class RoutePlanDestViewHolder {
    TextView destView;
}
