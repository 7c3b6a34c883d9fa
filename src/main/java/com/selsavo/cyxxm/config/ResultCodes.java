package com.selsavo.cyxxm.config;

public class ResultCodes {
    /**
     * Activity result code meaning "close this screen chain": each screen that gets it passes it on
     * to its caller and finishes. 920 is used by no other request or result code in the app.
     */
    public static final int CLOSE_CHAIN = 920;
}
