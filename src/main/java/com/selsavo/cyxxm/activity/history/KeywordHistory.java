/*
 * One shared instance, created when the class loads; addKeyword puts a keyword first, drops an
 * earlier equal copy and keeps at most 20.
 */
package com.selsavo.cyxxm.activity.history;

/**
 * Typed search keywords (String), saved in "keyword_history".
 */
public class KeywordHistory extends History {
    private static final KeywordHistory instance = new KeywordHistory();

    private KeywordHistory() {
        super("keyword_history");
    }

    public static KeywordHistory getInstance() {
        return instance;
    }

    public void addKeyword(String keyword) {
        add(keyword);
    }
}
