/*
 * Holds the three text views of one message row for MessageAdapter.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class MessageViewHolder {
    TextView title;
    TextView info;
    TextView time;
}
