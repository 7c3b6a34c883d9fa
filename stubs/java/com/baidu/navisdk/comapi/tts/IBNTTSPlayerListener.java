package com.baidu.navisdk.comapi.tts;

/** Stand-in for the Baidu Navi SDK's IBNTTSPlayerListener: the app's speech output for guidance. */
public interface IBNTTSPlayerListener {
    int getTTSState();

    int playTTSText(String text, int type);

    void phoneCalling();

    void phoneHangUp();
}
