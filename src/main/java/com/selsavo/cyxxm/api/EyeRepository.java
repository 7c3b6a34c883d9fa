/*
 * Keeps the camera list in static state. preloadCameras fetches it in the background and stores it
 * on success, and queryNearby then filters it synchronously by distance from a point.
 * requestStream asks for one camera's stream address and hands a StreamInfo to the caller. The
 * value set by setImsi is sent with both requests, so setImsi is to be called before them.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;

/**
 * 路况摄像头：启动时取回摄像头列表并保存，附近查询在保存的列表中进行
 */
public class EyeRepository extends ApiClient {
    /** 附近的范围：查询点周围 5 公里（约为地图一屏） */
    static final double NEARBY_METERS = 5000;

    /**
     * Sent as the imsi parameter; null until setImsi is called.
     */
    static String imsi;
    /** 已取回的摄像头列表，未取回时为 null */
    static ArrayList<Camera> cameras;

    public static void setImsi(String subscriberId) {
        imsi = subscriberId;
    }

    // 后台取回摄像头列表
    public static void preloadCameras(Context context) {
        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "listcameras");
        query.put("imsi", imsi);
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/eye.ashx", query);

        // A failed load is ignored, so cameras stays null or keeps an earlier list, and
        // queryNearby goes on returning that state.
        getRequest(url, new CameraListHandler(new ApiCallback<ArrayList<Camera>>() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(ArrayList<Camera> list) {
                // The reference is replaced in one step, so a query already looping keeps
                // iterating the list it started with.
                cameras = list;
            }
        }));
    }

    // 同步查询：列表未取回时 success 为 false
    public static QueryResult queryNearby(double lon, double lat) {
        QueryResult result = new QueryResult();
        // Before the first successful load the result has success false and an empty eyes list.
        if (cameras == null) return result;

        for (Camera camera : cameras) {
            // Degrees become metres on a flat approximation: 111320 per degree of longitude scaled
            // by the cosine of the query latitude, 110540 per degree of latitude. At latitude 40,
            // a camera 0.05 degrees east is 0.05 × 111320 × 0.766 ≈ 4264 m away and is kept.
            double dx = (camera.lon - lon) * 111320 * Math.cos(Math.toRadians(lat));
            double dy = (camera.lat - lat) * 110540;
            // The bound is inclusive, so a camera exactly 5000 m away counts as nearby.
            if (Math.sqrt(dx * dx + dy * dy) <= NEARBY_METERS) {
                result.eyes.add(camera);
            }
        }
        result.success = true;
        return result;
    }

    // 获取视频地址，结果为 StreamInfo
    public static void requestStream(int geyeId, final ApiCallback callback) {
        // No callback means no request is sent.
        if (callback == null) return;

        final HashMap<String, String> query = new HashMap<>();
        query.put("action", "getstream");
        query.put("geyeid", Integer.toString(geyeId));
        query.put("imsi", imsi);
        final String url = buildGetUrl("http://203.0.113.1:60081/api/v1/eye.ashx", query);

        getRequest(url, new StreamInfoHandler(callback));
    }
}
