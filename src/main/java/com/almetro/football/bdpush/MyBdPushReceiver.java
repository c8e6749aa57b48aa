/*
 * Handles callbacks from the Baidu push service. A bind result is posted to the default EventBus
 * as a Channel event. On success the event carries the channel id; on any error code it carries
 * the text FAIL. A tapped notification opens MainActivity with the url and data read from its
 * custom JSON. The other callbacks only write to the log or do nothing.
 */
package com.almetro.football.bdpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.almetro.football.model.Channel;
import com.almetro.football.ui.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播接收器，处理推送信息
 */

public class MyBdPushReceiver extends PushMessageReceiver {

    /**
     * TAG to Log
     */
    public static final String TAG = MyBdPushReceiver.class.getSimpleName();


    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {

        String responseString = "onBind errorCode=" + errorCode + "\nappid="
                + appId + "\nuserId=" + userId + "\nchannelId=" + channelId
                + "\nrequestId=" + requestId;

        Log.d(TAG, responseString);

        // Zero is the only code treated as success. Any other value sends the FAIL marker instead,
        // so subscribers must check for it before using the value as a channel id.
        if (errorCode == 0) {

            Log.d(TAG, "绑定成功");
            postChannel(channelId);

        } else {

            postChannel("FAIL");
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        Log.d(TAG, "透传消息\nmessage：" + message);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {

        Log.d(TAG, "打开推送通知\ntitle：" + title + "\ndescription:" + description + "\ncustomContentString" + customContentString);

        // 从自定义内容中获取url和data
        String url = null, data = null;

        // getString throws when a key is absent, so parsing stops at the first missing key: for
        // {"url":"a"}, url becomes a and data stays null, and both stay null if the text is not
        // JSON.
        try {
            JSONObject customJson = new JSONObject(customContentString);
            url = customJson.getString("url");
            data = customJson.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //打开自定义的Activity
        Context ctx = context.getApplicationContext();
        // The application context is not an Activity, so the new-task flag is required for
        // startActivity to work from here; a null url or data is still put as an extra.
        ctx.startActivity(new Intent(ctx, MainActivity.class).putExtra("extra_url", url).putExtra("extra_param", data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {

        Log.d(TAG, "收到推送通知\ntitle：" + title + "\ndescription:" + description + "\ncustomContentString" + customContentString);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {

        StringBuilder responseString = new StringBuilder();

        responseString.append("onSetTags errorCode=" + errorCode + "\n");
        responseString.append("sucessTags=" + sucessTags + "\n");
        responseString.append("failTags=" + failTags + "\n");
        responseString.append("requestId=" + requestId);

        Log.d(TAG, responseString.toString());

        if (errorCode == 0) {
            Log.d(TAG, "setTag成功");
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {

        if (errorCode == 0) {
            Log.d(TAG, "delTag成功");
        }
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

    }

    /**
     * 通过EventBus向外界发送消息
     */
    private void postChannel(String channelId) {
        // Every subscriber for Channel registered on the default bus receives this, both after a
        // successful bind and after a failed one.
        EventBus.getDefault().post(new Channel(channelId));
    }
}
