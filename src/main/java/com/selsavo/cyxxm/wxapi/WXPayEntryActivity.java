package com.selsavo.cyxxm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a payment. A paid PayResp is broadcast as
 * "com.selsavo.cyxxm.wechatpay.broadcast" with "paysuccess" 1 (heard by the BuyCombo and BuyEvent
 * screens); any other answer shows a toast. The screen closes either way.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof PayResp)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("com.selsavo.cyxxm.wechatpay.broadcast");
            intent.putExtra("paysuccess", 1);
            sendBroadcast(intent);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
