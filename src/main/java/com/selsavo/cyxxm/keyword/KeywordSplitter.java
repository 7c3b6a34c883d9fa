package com.selsavo.cyxxm.keyword;

import java.util.ArrayList;

/**
 * Splits a search text such as "洗车 北京" or "北京 洗车" into keyword and city, using the region
 * names of RegionTable (full or short name).
 */
public class KeywordSplitter {
    private static final KeywordSplitter instance = new KeywordSplitter();

    public static KeywordSplitter getInstance() {
        return instance;
    }

    /**
     * [keyword, city] when one of the space-separated words names a known region (the city is
     * given by its full name, e.g. "北京市") and other words remain; otherwise [text].
     */
    public ArrayList splitKeyword(String text) {
        ArrayList result = new ArrayList();
        String[] words = text.trim().split("\\s+");
        if (words.length > 1) {
            for (int i = 0; i < words.length; i++) {
                String city = findRegion(words[i]);
                if (city != null) {
                    StringBuilder keyword = new StringBuilder();
                    for (int j = 0; j < words.length; j++) {
                        if (j != i) {
                            if (keyword.length() > 0) {
                                keyword.append(' ');
                            }
                            keyword.append(words[j]);
                        }
                    }
                    result.add(keyword.toString());
                    result.add(city);
                    return result;
                }
            }
        }
        result.add(text);
        return result;
    }

    private String findRegion(String word) {
        String[] entries = RegionTable.regionEntries;
        for (int i = 0; i + 2 < entries.length; i += 3) {
            if (word.equals(entries[i]) || word.equals(entries[i + 1])) {
                return entries[i];
            }
        }
        return null;
    }
}
