package com.baidu.navisdk.comapi.tts;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Navi SDK's BNTTSPlayer (a speech engine, not rebuilt): it records the texts it is asked to
 * speak in spokenTexts and is always idle (state 0).
 */
public class BNTTSPlayer {
    public static final List<String> spokenTexts = new ArrayList<String>();

    public static int getTTSState() {
        return 0;
    }

    public static int playTTSText(String text, int type) {
        spokenTexts.add(text);
        return 1;
    }
}
