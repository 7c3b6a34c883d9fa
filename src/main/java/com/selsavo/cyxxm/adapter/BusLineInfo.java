package com.selsavo.cyxxm.adapter;

import java.io.Serializable;

/**
 * Fields start as empty strings, so length checks work on fresh instances.
 */
public class BusLineInfo implements Serializable {
    public String title = "";
    public String prefix = "";
    public String suffix = "";
}
