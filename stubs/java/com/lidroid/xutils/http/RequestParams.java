package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for xUtils 2's RequestParams: body parameters of a POST. Without files the body is
 * sent as a UTF-8 form, with files as multipart/form-data. The maps are read by HttpUtils.
 */
public class RequestParams {
    public final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
    public final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }
}
