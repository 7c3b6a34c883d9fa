package com.baidu.lbsapi.auth;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu LBS SDK's key check against Baidu's licence server (not served): there is no licence
 * server, so every check is refused. The answer is posted to the main looper.
 */
public class LBSAuthManager {
    public static final int REFUSED = 101;

    public static void authenticate(final LBSAuthManagerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null)
                    listener.onAuthResult(REFUSED, "无授权服务器，无法校验key");
            }
        });
    }
}
