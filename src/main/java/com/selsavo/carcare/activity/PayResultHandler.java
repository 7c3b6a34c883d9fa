/*
 * Turns messages posted by payment code into UI feedback for BuyEventActivity. Message 1 carries
 * an Alipay result string, parsed by PayResult, whose status picks a success dialog, a pending
 * toast or a failure toast. Message 2 toasts its object as a check result, and any other code is
 * ignored.
 */
package com.selsavo.carcare.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayResult;

class PayResultHandler extends Handler {
	final BuyEventActivity activity;

	PayResultHandler(BuyEventActivity owner) {
		activity = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			// The value returned by getResult is discarded; only the status string decides the
			// branch below.
			payResult.getResult();
			String resultInfo = payResult.getResultStatus();
			String resultStatus = resultInfo;
			// “9000”代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.showPaySuccessDialog();
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 其他值视为支付失败
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		case 2: {
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}

	}

}
