/*
 * Passes the navigator's speech requests straight to the SDK's static TTS player, returning its
 * state and playback results unchanged. Phone call start and hang-up events are ignored.
 */
package com.selsavo.cyxxm.navi;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;

class TtsPlayerListener implements IBNTTSPlayerListener {
    final BNavigatorActivity activity;

    TtsPlayerListener(BNavigatorActivity activity) {
        this.activity=activity;
    }

    @Override
    public int getTTSState() {
        return BNTTSPlayer.getTTSState();
    }

    @Override
    public void phoneCalling() {

    }

    @Override
    public void phoneHangUp() {

    }

    @Override
    public int playTTSText(String text, int type) {
        return BNTTSPlayer.playTTSText(text,type);
    }
}
