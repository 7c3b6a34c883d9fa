/*
 * Holds the row's TextView, which is the row view itself.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class VoiceResultHolder {
	TextView text;
}
