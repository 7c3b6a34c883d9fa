/*
 * Holds the six views of one menu row, so MyFuncAdapter looks them up only once per inflated row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FuncViewHolder {
    ImageView icon;
    ImageView newIcon;
    TextView text;
    TextView newData;
    TextView moreText;
    ImageView extendIcon;
}
