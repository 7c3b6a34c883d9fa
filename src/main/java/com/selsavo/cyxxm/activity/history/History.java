package com.selsavo.cyxxm.activity.history;

import android.content.Context;

import com.selsavo.cyxxm.KSTApplication;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A newest-first list of at most 20 entries, kept across runs in one file of the app's files dir.
 * The list object itself is kept (adapters hold it), only its contents change.
 */
class History {
    private static final int MAX_SIZE = 20;
    private final String fileName;
    private final ArrayList history = new ArrayList();

    History(String fileName) {
        this.fileName = fileName;
    }

    public ArrayList getHistory() {
        return history;
    }

    /**
     * Moves an equal entry already present to the front instead of adding it twice.
     */
    void add(Object entry) {
        history.remove(entry);
        history.add(0, entry);
        while (history.size() > MAX_SIZE) {
            history.remove(history.size() - 1);
        }
    }

    public void clearHistory() {
        history.clear();
    }

    public void saveHistory(Context context) {
        KSTApplication.saveSerializable(context, history, fileName);
    }

    /**
     * Replaces the list with the saved one; a missing or unreadable file leaves it unchanged.
     */
    public void readHistory(Context context) {
        Serializable saved = KSTApplication.loadSerializable(context, fileName);
        if (saved instanceof ArrayList) {
            history.clear();
            history.addAll((ArrayList) saved);
        }
    }
}
