package com.baidu.navisdk;

/** Stand-in for the Baidu Navi SDK's BNaviEngineManager: only its init listener is used. */
public class BNaviEngineManager {
    public interface NaviEngineInitListener {
        void engineInitSuccess();

        void engineInitStart();

        void engineInitFail();
    }
}
