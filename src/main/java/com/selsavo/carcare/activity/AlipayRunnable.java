/*
 * Runs the Alipay payment for one order string, then posts the raw result string to
 * BuyEventActivity's handler as a message with what set to 1.
 */
package com.selsavo.carcare.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
	final AlipayCallback outer;
	private final String orderInfo;

	AlipayRunnable(AlipayCallback owner, String info) {
		outer = owner;
		orderInfo = info;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(outer.activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		outer.activity.handler.sendMessage(msg);
	}
}
