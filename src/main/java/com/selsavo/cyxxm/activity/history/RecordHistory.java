/*
 * One shared instance; each entry goes first and the oldest beyond 20 fall off. HistoryEntry keeps
 * Object equality, so only the same object is deduplicated.
 */
package com.selsavo.cyxxm.activity.history;

/**
 * Received push messages (HistoryEntry), saved in "record_history".
 */
public class RecordHistory extends History {
    private static final RecordHistory instance = new RecordHistory();

    private RecordHistory() {
        super("record_history");
    }

    public static RecordHistory getInstance() {
        return instance;
    }

    public void addToHistory(HistoryEntry entry) {
        add(entry);
    }
}
