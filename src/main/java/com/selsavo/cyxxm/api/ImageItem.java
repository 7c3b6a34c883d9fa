/*
 * Holds a full-size and thumbnail image URL pair parsed from API responses.
 */
package com.selsavo.cyxxm.api;

public class ImageItem {
    public String originalUrl;
    public String thumbnailUrl;
}
