/*
 * Plain holder for one log row, filled by LogListHandler from its time and description keys.
 */
package com.selsavo.cyxxm.api;

public class LogEntry {
    public String time;
    public String description;
}
