package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's PayResp: the pay result (errCode 0 = paid) that
 * IWXAPI.handleIntent delivers to the pay-result activity.
 */
public class PayResp extends BaseResp {
}
