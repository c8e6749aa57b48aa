package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import java.util.List;

/*
 * Stand-in for the Baidu push SDK's receiver: turns the broadcasts sent to the app (PushManager's
 * answers; a clicked notification or a message, with the extras named here) into the callbacks.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
    public static final String EXTRA_TITLE = "title", EXTRA_DESCRIPTION = "description",
            EXTRA_MESSAGE = "message", EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String METHOD = "method", ERROR = "error_code", REQUEST = "request_id", APP_ID = "app_id",
            USER_ID = "user_id", CHANNEL_ID = "channel_id", SUCCESS = "success_tags", FAIL = "fail_tags";
    public static final String BIND = "bind", UNBIND = "unbind", SET_TAGS = "set_tags", DEL_TAGS = "del_tags";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION), custom);
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), custom);
        } else if (ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra(METHOD);
            int error = intent.getIntExtra(ERROR, 0);
            String request = intent.getStringExtra(REQUEST);
            if (BIND.equals(method)) {
                onBind(context, error, intent.getStringExtra(APP_ID), intent.getStringExtra(USER_ID), intent.getStringExtra(CHANNEL_ID), request);
            } else if (UNBIND.equals(method)) {
                onUnbind(context, error, request);
            } else if (SET_TAGS.equals(method)) {
                onSetTags(context, error, intent.getStringArrayListExtra(SUCCESS), intent.getStringArrayListExtra(FAIL), request);
            } else if (DEL_TAGS.equals(method)) {
                onDelTags(context, error, intent.getStringArrayListExtra(SUCCESS), intent.getStringArrayListExtra(FAIL), request);
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId);
    public abstract void onUnbind(Context context, int errorCode, String requestId);
    public abstract void onMessage(Context context, String message, String customContentString);
    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);
    /**
     * This stub never calls this method, whereas the Baidu SDK calls it when a push notification
     * is shown.
     */
    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);
    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId);
    public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId);
    /**
     * This stub never calls this method because onReceive has no branch for listing tags, whereas
     * the Baidu SDK answers PushManager.listTags through it.
     */
    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);
}
