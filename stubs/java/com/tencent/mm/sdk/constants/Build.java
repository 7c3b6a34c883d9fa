package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK's Build constants (WeChat itself is not rebuilt): the API level
 * from which WeChat can share to Moments.
 */
public final class Build {
    public static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;

    private Build() {
    }
}
