package com.baidu.navisdk.ui.routeguide.fsm;

/** Stand-in for the Baidu Navi SDK's RouteGuideFSM (engine not rebuilt): guidance stays in the "Car3D" view state. */
public class RouteGuideFSM {
    private static final RouteGuideFSM instance = new RouteGuideFSM();

    public static RouteGuideFSM getInstance() {
        return instance;
    }

    public String getCurrentState() {
        return "Car3D";
    }
}
