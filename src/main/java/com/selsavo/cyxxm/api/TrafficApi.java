/*
 * Sends the violation-service requests, both handled by StringListHandler. loadCities fills the
 * static city list in the background, and queryViolation hands the records to the caller as a list
 * of strings.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;

/**
 * 违章查询API
 */
public class TrafficApi extends ApiClient {
    /** 违章查询城市列表，启动时载入 */
    static ArrayList<String> cities = new ArrayList<String>();

    // 载入城市列表
    public static void loadCities(Context context) {
        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "getcities");
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/violation.ashx", query);

        // A failed load is ignored, so cities keeps its earlier value, an empty list until the
        // first success.
        getRequest(url, new StringListHandler(new ApiCallback<ArrayList<String>>() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(ArrayList<String> list) {
                // The list is replaced whole, not merged with the previous one.
                cities = list;
            }
        }));
    }

    // 查询违章记录，结果为记录字符串列表
    public static void queryViolation(String plate, String vin, final ApiCallback callback) {
        // No callback means no request is sent.
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "query");
        query.put("plate", plate);
        query.put("vin", vin);
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/violation.ashx", query);

        getRequest(url, new StringListHandler(callback));
    }
}
