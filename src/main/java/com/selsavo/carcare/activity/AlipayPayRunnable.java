/*
 * Runs the Alipay SDK payment for one order string on the thread it is started on, then posts the
 * returned result string to the activity's handler as message type 1, the case BuyComboHandler
 * reads as a pay result.
 */
package com.selsavo.carcare.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable
    implements Runnable
{
    final AlipayOrderCallback outer;
    private final String orderString;

    AlipayPayRunnable(AlipayOrderCallback paramAlipayOrderCallback, String paramString)
    {
        this.outer = paramAlipayOrderCallback;
        this.orderString = paramString;
    }

    @Override
    public void run()
    {
        String str = new PayTask(this.outer.activity).pay(this.orderString);
        Message localMessage = new Message();
        localMessage.what = 1;
        localMessage.obj = str;
        this.outer.activity.handler.sendMessage(localMessage);
    }
}
