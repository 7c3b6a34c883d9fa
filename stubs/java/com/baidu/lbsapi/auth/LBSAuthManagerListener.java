package com.baidu.lbsapi.auth;

/** Stand-in for the Baidu LBS SDK's LBSAuthManagerListener: the answer of the key check (0 = accepted). */
public interface LBSAuthManagerListener {
    void onAuthResult(int status, String message);
}
