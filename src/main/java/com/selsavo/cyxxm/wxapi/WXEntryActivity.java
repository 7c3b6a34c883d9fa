package com.selsavo.cyxxm.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a share: a short toast by result code, then the screen closes. APP_ID is the
 * app's WeChat id (a placeholder; the real one comes with the WeChat registration).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "wx0000000000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String text;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            text = "分享成功";
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            text = "分享取消";
        } else {
            text = "分享失败";
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
