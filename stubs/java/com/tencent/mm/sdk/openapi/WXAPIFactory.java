package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory and the IWXAPI it makes (WeChat itself is not
 * rebuilt). WeChat counts as installed at a pay-capable API level unless a test says otherwise.
 * Every request sent is kept for tests. Requests are answered the way WeChat does, by starting the
 * app's entry activity, which passes its intent to handleIntent: a share is answered as sent (a
 * SendMessageToWX.Resp with ERR_OK, to wxapi.WXEntryActivity); a pay request gets a PayResp at
 * wxapi.WXPayEntryActivity, "user cancelled" unless a test has set the next pay result with
 * setNextPayResult.
 */
public class WXAPIFactory {
    /** Intent extra that carries the pay result to WXPayEntryActivity. */
    public static final String EXTRA_PAY_ERRCODE = "wxapi_pay_errcode";

    /** Intent extra that carries the share result to WXEntryActivity. */
    public static final String EXTRA_SHARE_ERRCODE = "wxapi_share_errcode";

    private static final int SUPPORT_API = 0x22000001;

    private static boolean installed = true;
    private static int nextPayResult = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    /** Test hook: whether WeChat counts as installed. */
    public static void setWXAppInstalled(boolean value) {
        installed = value;
    }

    /** Test hook: errCode of the next pay result, e.g. BaseResp.ErrCode.ERR_OK for paid. */
    public static void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    /** Test hook: the requests sent so far, oldest first. */
    public static List<BaseReq> getSentRequests() {
        return sentRequests;
    }

    /** Test hook: back to installed, unpaid, no requests. */
    public static void reset() {
        installed = true;
        nextPayResult = BaseResp.ErrCode.ERR_USER_CANCEL;
        sentRequests.clear();
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return installed;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!installed) {
                return false;
            }
            sentRequests.add(req);
            if (req instanceof PayReq) {
                String pkg = context.getPackageName();
                Intent intent = new Intent();
                intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_PAY_ERRCODE, nextPayResult);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                nextPayResult = BaseResp.ErrCode.ERR_USER_CANCEL;
                context.startActivity(intent);
            } else if (req instanceof SendMessageToWX.Req) {
                String pkg = context.getPackageName();
                Intent intent = new Intent();
                intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
                intent.putExtra(EXTRA_SHARE_ERRCODE, BaseResp.ErrCode.ERR_OK);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return installed ? SUPPORT_API : 0;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent != null && intent.hasExtra(EXTRA_SHARE_ERRCODE)) {
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_SHARE_ERRCODE, BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }
            if (intent == null || !intent.hasExtra(EXTRA_PAY_ERRCODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_PAY_ERRCODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
