/*
 * Receives messages for BuyComboActivity. Type 1 carries an Alipay result string, as
 * AlipayPayRunnable posts it, and type 2 carries a check result that is shown in a toast.
 */
package com.selsavo.carcare.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayResult;

class BuyComboHandler extends Handler
{
	final BuyComboActivity activity;

	BuyComboHandler(BuyComboActivity paramBuyComboActivity)
	{
		activity = paramBuyComboActivity;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		// result string returned by the Alipay pay task
		case 1:
			PayResult localAlipayResult = new PayResult((String)paramMessage.obj);
			localAlipayResult.getResult();
			String str2 = localAlipayResult.getResultStatus();
			// Status 9000 leads to confirmPayment, and 8000 only toasts that the result is still
			// being confirmed. Any other status toasts a payment failure.
			if (TextUtils.equals(str2, "9000"))
				this.activity.confirmPayment();
			else if (TextUtils.equals(str2, "8000"))
				Toast.makeText(this.activity, "支付结果确认中", 0).show();
			else
				Toast.makeText(this.activity, "支付失败", 0).show();
			break;
		case 2:
			Toast.makeText(this.activity, "检查结果为：" + paramMessage.obj, 0).show();
		}
	}
}
