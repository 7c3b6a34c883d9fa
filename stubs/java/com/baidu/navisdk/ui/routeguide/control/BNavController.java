package com.baidu.navisdk.ui.routeguide.control;

/** Stand-in for the Baidu Navi SDK's BNavController (engine not rebuilt): guidance runs at zoom level 18. */
public class BNavController {
    private static final BNavController instance = new BNavController();

    public static BNavController getInstance() {
        return instance;
    }

    public int getZoomLevel() {
        return 18;
    }
}
