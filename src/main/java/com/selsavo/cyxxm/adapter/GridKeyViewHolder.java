/*
 * Holds a row's four key cells so recycled rows skip lookups.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class GridKeyViewHolder {
    TextView keyView1;
    TextView keyView2;
    TextView keyView3;
    TextView keyView4;
}
