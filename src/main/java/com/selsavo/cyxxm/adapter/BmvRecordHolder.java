/*
 * Holds one voucher row's four text views as its tag.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class BmvRecordHolder {
	TextView title;
	TextView phone;
	TextView time;
	TextView verifyCode;
}
