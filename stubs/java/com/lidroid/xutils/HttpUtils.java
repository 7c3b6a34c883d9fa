/*
 * Each GET, POST or download runs on its own daemon thread, and the outcome is posted to the main
 * looper as onSuccess or onFailure. In xUtils 2, send and download return an HttpHandler that can
 * cancel the request; here they return nothing, so a started request cannot be stopped.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for xUtils 2's HttpUtils: GET, POST (form, or multipart when files are added) and file
 * download over HttpURLConnection, each on a background thread, with the callback run on the main
 * thread. A status outside 2xx fails with that status as the exception code. Replies are not
 * cached.
 */
public class HttpUtils {

    private interface Task {
        Object run() throws Exception;
    }

    /** This stand-in keeps no cache, so every expiry behaves like 0. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /** The reply body is handed over as a UTF-8 String. */
    public <T> void send(final HttpMethod method, final String url, final RequestParams params, RequestCallBack<T> callBack) {
        start(() -> {
            HttpURLConnection conn = open(url);
            if (method == HttpMethod.POST) {
                writeBody(conn, params == null ? new RequestParams() : params);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(check(conn), out);
            return out.toString("UTF-8");
        }, callBack);
    }

    /** With autoResume an existing file is continued from its length (Range); a 206 reply is appended. */
    public void download(final String url, final String target, final boolean autoResume, RequestCallBack<File> callBack) {
        start(() -> {
            File file = new File(target);
            HttpURLConnection conn = open(url);
            if (autoResume && file.exists()) {
                conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
            }
            InputStream in = check(conn);
            OutputStream out = new FileOutputStream(file, conn.getResponseCode() == 206);
            copy(in, out);
            out.close();
            return file;
        }, callBack);
    }

    @SuppressWarnings("unchecked")
    private static <T> void start(final Task task, final RequestCallBack<T> callBack) {
        Thread thread = new Thread(() -> {
            Object result = null;
            HttpException error = null;
            try {
                result = task.run();
            } catch (HttpException e) {
                error = e;
            } catch (Exception e) {
                error = new HttpException(0, e.toString());
            }
            final Object value = result;
            final HttpException failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure != null) {
                    callBack.onFailure(failure, failure.getMessage());
                } else {
                    callBack.onSuccess(new ResponseInfo<T>((T) value));
                }
            });
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn;
    }

    private static InputStream check(HttpURLConnection conn) throws IOException, HttpException {
        int status = conn.getResponseCode();
        if (status < 200 || status >= 300) {
            String message = conn.getResponseMessage();
            conn.disconnect();
            throw new HttpException(status, message);
        }
        return conn.getInputStream();
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        if (params.fileParams.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.bodyParams.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            return;
        }
        String boundary = "xutils" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> e : params.bodyParams.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + e.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(e.getValue());
            copy(in, out);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
