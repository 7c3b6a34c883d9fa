/*
 * Caches the title and second-line text views of a suggestion row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class SuggestionViewHolder {
    TextView nameView;
    TextView addressView;
}
