package com.selsavo.cyxxm.adapter;

import java.io.Serializable;

/**
 * One place search suggestion: the keyword as title, its city as prefix and its district as suffix.
 * Fields start as empty strings, so length checks work on fresh instances.
 */
public class SuggestionItem implements Serializable {
    public String title = "";
    public String prefix = "";
    public String suffix = "";
}
