package com.selsavo.cyxxm.activity.history;

import java.io.Serializable;

/**
 * One received push message: title, text and the time it arrived (detail).
 */
public class HistoryEntry implements Serializable {
    public String title;
    public String subtitle;
    public String detail;
}
