/*
 * Holds a violation row's five text views as its tag.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class WeizhangListHolder {
	TextView rule;
	TextView punish;
	TextView position;
	TextView time;
	TextView canOnline;
}
