package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Push SDK's PushManager (Baidu's push cloud is not served). It keeps its state in static
 * fields (started, apiKey, tags) and answers each call with a broadcast to the app's push receivers (those
 * declared for ACTION_RECEIVE; see PushMessageReceiver). Tag calls fail (error 10001, all tags failed) while not
 * started. Runs and tests push a message or a notification with sendMessage, sendNotification and
 * clickNotification.
 */
public class PushManager {
    public static boolean started;
    public static String apiKey;
    public static final List<String> tags = new ArrayList<String>();
    private static int requests;

    public static void startWork(Context context, int loginType, String key) {
        started = true;
        apiKey = key;
        send(context, receive("bind", 0).putExtra("app_id", "local-app").putExtra("user_id", "local-user")
                .putExtra("channel_id", "local-channel"));
    }

    public static void stopWork(Context context) {
        started = false;
        send(context, receive("unbind", 0));
    }

    public static void setTags(Context context, List<String> newTags) {
        if (started)
            for (String t : newTags)
                if (!tags.contains(t))
                    tags.add(t);
        send(context, tagAnswer("set_tags", newTags));
    }

    public static void delTags(Context context, List<String> oldTags) {
        if (started)
            tags.removeAll(oldTags);
        send(context, tagAnswer("del_tags", oldTags));
    }

    public static void listTags(Context context) {
        send(context, receive("list_tags", started ? 0 : 10001).putStringArrayListExtra("tags", new ArrayList<String>(tags)));
    }

    public static void sendMessage(Context context, String message, String customContent) {
        send(context, new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message", message)
                .putExtra("custom_content", customContent));
    }

    public static void sendNotification(Context context, String title, String description, String customContent) {
        send(context, notification(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, title, description, customContent));
    }

    public static void clickNotification(Context context, String title, String description, String customContent) {
        send(context, notification(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, title, description, customContent));
    }

    private static Intent notification(String action, String title, String description, String customContent) {
        return new Intent(action).putExtra("title", title).putExtra("description", description)
                .putExtra("custom_content", customContent);
    }

    private static Intent receive(String method, int error) {
        return new Intent(PushMessageReceiver.ACTION_RECEIVE).putExtra("method", method).putExtra("error_code", error)
                .putExtra("request_id", "req" + (++requests));
    }

    private static Intent tagAnswer(String method, List<String> asked) {
        ArrayList<String> none = new ArrayList<String>();
        return receive(method, started ? 0 : 10001)
                .putStringArrayListExtra("success_tags", started ? new ArrayList<String>(asked) : none)
                .putStringArrayListExtra("fail_tags", started ? none : new ArrayList<String>(asked));
    }

    /** One explicit broadcast to each receiver of the app declared for ACTION_RECEIVE. */
    private static void send(Context context, Intent intent) {
        String pkg = context.getPackageName();
        List<ResolveInfo> receivers = context.getPackageManager()
                .queryBroadcastReceivers(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(pkg), 0);
        for (ResolveInfo r : receivers)
            context.sendBroadcast(new Intent(intent).setClassName(pkg, r.activityInfo.name));
    }
}
