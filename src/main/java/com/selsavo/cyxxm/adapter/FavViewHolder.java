/*
 * Holds the views of one favorites row, so FavoriteAdapter looks them up only once per inflated
 * row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FavViewHolder {
    ImageView icon;
    ImageView joinMark;
    TextView title;
    TextView info;
    ImageView extendIcon;
    CheckBox checkBox;
}
