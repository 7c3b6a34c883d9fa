/*
 * Reports the map SDK's key authorization result to MainActivity. A status code of 0 is silent,
 * while any other code shows a long toast with a fixed prefix followed by the SDK's message.
 */
package com.selsavo.carcare.activity;

import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

class LbsAuthResultListener implements LBSAuthManagerListener {

	final MainActivity activity;

	LbsAuthResultListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onAuthResult(int statusCode, String msg) {
		if (statusCode != 0) {
			String s = (new StringBuilder()).append("key\u6821\u9A8C\u5931\u8D25, ")
					.append(msg).toString();
			Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
		}
	}
}
