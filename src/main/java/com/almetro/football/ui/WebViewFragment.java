/*
 * Hosts a WebView whose pages call native features through a JavaScript interface named "fb" and
 * get answers back as JSON. Each call carries an api id and a crumb. The fragment stores a
 * CallBackData for that api, starts the work, then sets status 4000 or 4001 and posts the JSON to
 * the page through JsCallbackTask. Work that finishes later returns by other paths: picture and
 * push-channel results arrive as EventBus events, location through a listener, and share, login
 * and update through WebViewHandler. Back navigation stops on home pages that the page itself
 * listed.
 */
package com.almetro.football.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.almetro.football.R;
import com.almetro.football.bdpush.PushHelper;
import com.almetro.football.config.AppConfig;
import com.almetro.football.model.Channel;
import com.almetro.football.model.Location;
import com.almetro.football.model.Picture;
import com.almetro.football.model.ShareData;
import com.almetro.football.model.UndoUrls;
import com.almetro.football.model.UpdateInfo;
import com.almetro.football.model.User;
import com.almetro.football.model.jsapi.CallBackData;
import com.almetro.football.model.jsapi.SetTagsData;
import com.almetro.football.umeng.share.ShareManager;
import com.almetro.football.util.JsonUtil;
import com.almetro.football.util.NetworkUtils;
import com.almetro.football.util.PreferenceUtil;
import com.almetro.football.widget.D3TitleView;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends Fragment {
    /**
     * Address to load. If it is empty when the view is created, it is read from the host
     * activity's "extra_url" intent extra; if that is also empty, the default home address is
     * used.
     */
    private String url;
    /**
     * Set only by loadPage and passed into the User returned by api 5; it stays null until
     * loadPage runs.
     */
    private String channel;

    WebView webView;
    TextView tipsText;
    private D3TitleView titleView;

    private LocationClient locationClient;
    private LocationCallback locationListener;
    /**
     * Home page patterns supplied by api 10. isHomePage uses them to stop back navigation; without
     * them no page counts as home.
     */
    private UndoUrls undoUrls;
    /**
     * Created lazily by WebViewHandler and also used by handleActivityResult, which does nothing
     * while this is null.
     */
    ShareManager shareManager;

    /**
     * Created with the fragment, so share, login and update work sent from the bridge runs on the
     * looper of the thread that constructed the fragment.
     */
    Handler handler = new WebViewHandler(this);
    /**
     * Each api keeps one pending reply. A new call of the same api replaces the previous
     * CallBackData, so only the latest crumb receives a later asynchronous result.
     */
    private CallBackData setTagsCallback;
    private CallBackData takePictureCallback;
    private CallBackData locationCallback;
    private CallBackData userCallback;
    private CallBackData getUserCallback;
    private CallBackData phoneCallback;
    CallBackData shareCallback;
    CallBackData loginCallback;
    CallBackData updateCallback;
    private CallBackData backwardCallback;
    // The page the WebView shows now, set on the UI thread as each navigation commits.
    volatile String pageUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, null);
        webView = (WebView) view.findViewById(R.id.webView);
        tipsText = (TextView) view.findViewById(R.id.tipsText);
        titleView = (D3TitleView) view.findViewById(R.id.titleView);
        // Only an empty url is filled from the intent, so a url set before the view was created
        // wins.
        if (TextUtils.isEmpty(url)) {
            url = getActivity().getIntent().getStringExtra("extra_url");
        }
        initWebView();
        Log.e("JsApi", TextUtils.isEmpty(url) ? "http://dev.matchday.example/app210" : url);
        webView.loadUrl(TextUtils.isEmpty(url) ? "http://dev.matchday.example/app210" : url);
        // Registered here and unregistered in onDestroy. Registration is what lets the Channel and
        // Picture onEventMainThread handlers receive events.
        EventBus.getDefault().register(this);
        return view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        webView.requestFocus();
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setAppCacheEnabled(false);
        // Online, the cache is bypassed so pages load from the network. Offline, cached copies are
        // used when present.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Replaces the default WebView user agent entirely with a fixed string.
        webView.getSettings().setUserAgentString("realball/2.2.1/Android");
        // Exposes a JsBridge instance to page scripts under the name fb, so pages call
        // fb.footballInterface(id, crumb, json).
        webView.addJavascriptInterface(new JsBridge(), "fb");
        webView.setWebViewClient(new WebPageClient(this));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops location updates only if a location request was ever started.
        if (null != locationClient) locationClient.stop();
        super.onDestroy();
    }

    private void getLocation() throws Exception {
        Log.i("JsApi","getLocation");
        // The result arrives asynchronously in LocationCallback, which answers locationCallback.
        startLocation();
    }

    private void setTags(SetTagsData data) throws Exception {
        Log.i("JsApi","setTags");
        int method = data.getMethod();
        // Method 1 starts push with the tags, 2 stops push, and 3 removes tags; any other method
        // does nothing. No reply is sent here, because setTagsCallback is answered when a Channel
        // event arrives.
        switch (method) {
            case 1 :
                PushHelper.startPush(getContext(), data.getTags());
                break;
            case 2 :
                PushHelper.stopPush(getContext());
                break;
            case 3:
                PushHelper.removeTags(getContext(), data.getTags());
                break;
        }
    }

    private void takePicture(boolean cut) throws Exception {
        Log.i("JsApi","takePicture");
        Intent intent = new Intent(getContext(), PicSicPickerActivity.class);
        // Only the no-crop case sets the extra, so otherwise the picker's own default applies. The
        // chosen Picture comes back later as an EventBus event.
        if (!cut) {
            intent.putExtra(PicSicPickerActivity.extraIsCutKey, false);
        }
        startActivity(intent);
    }

    private void checkUpdate(UpdateInfo info) throws Exception {
        // A necessary value of 1 makes the cancel button an exit option; any other value offers a
        // later reminder.
        String cancel = 1 == info.getNecessary() ? "退出" : "稍后提示";
        // Only the dialog is created here, and no reply to updateCallback is sent from this
        // method.
        new TipsDialog(getContext(), info.getMsg(), cancel, "立即下载", new UpdateDialogListener(this, info));
    }

    public void callBack(CallBackData callBackData) {
        // Serializes the whole callBackData to JSON, which is what the page receives.
        String str = JsonUtil.toJson(callBackData);
        Log.d("JsApi","callBackData:" + str);
        try {
            JsCallbackTask js = new JsCallbackTask(this, str);
            // webView.post moves delivery to the UI thread, because callBack is reached from the
            // bridge thread and from listeners.
            webView.post(js);
        } catch (Exception e) {
            if (AppConfig.debugMode) e.printStackTrace();
        }
    }

    public void failWithMessage(CallBackData callBackData, String errorMsg, String remindMsg) {
        // In every reply, status 4001 marks failure and 4000 marks success. The two message
        // strings are the error text and the text meant to be shown to the user.
        callBackData.setStatus(4001);
        callBackData.setMsg(errorMsg, remindMsg);
        callBack(callBackData);
    }

    public void failWithError(CallBackData callBackData, String errorMsg) {
        callBackData.setStatus(4001);
        // Uses a fixed generic error text and carries the specific detail in the second message.
        callBackData.setMsg("出现异常，请告知接口提供者", errorMsg);
        callBack(callBackData);
    }

    public void failOperation(CallBackData callBackData) {
        callBackData.setStatus(4001);
        callBackData.setMsg("出现异常，请告知接口提供者", "操作失败");
        callBack(callBackData);
    }

    public void succeed(CallBackData callBackData, Object data) {
        callBackData.setStatus(4000);
        // Null data leaves the object's data untouched, so share, backward and setUser replies
        // carry no payload.
        if (null != data) callBackData.setData(data);
        callBack(callBackData);
    }

    // Called from page JavaScript through the "fb" interface
    final class JsBridge {
        /**
         * Runs on a WebView background thread, not the UI thread, so view work is deferred:
         * replies go through webView.post, and share, login and update go through handler. Each
         * case stores a new CallBackData holding js_id and crumb so the page can match the reply
         * to its call. An unknown js_id gets no reply.
         */
        @JavascriptInterface
        public void footballInterface(int js_id, int crumb, String paramsJson) {
            // Only the app's own pages may use the bridge.
            if (null == pageUrl || !pageUrl.startsWith("http://dev.matchday.example/")) return;
            Log.d("JsApi","js_api_id:" + js_id);
            Log.d("JsApi","crumb:" + crumb);
            Log.d("JsApi","parasJasonStr:" + paramsJson);
            switch (js_id) {
                case 4:
                    // Api 4 saves the string under the userStr key of paramsJson. A missing key
                    // fails in the catch, and an empty value fails below.
                    userCallback = new CallBackData(js_id, crumb);
                    String userStr = null;
                    try {
                        JSONObject json = new JSONObject(paramsJson);
                        userStr = json.getString("userStr");
                    } catch (JSONException e) {
                        failWithError(userCallback, "参数错误");
                        Log.e("JsApi", e.getMessage());
                        // The break after the failure reply skips the save.
                        break;
                    }

                    if (!TextUtils.isEmpty(userStr)) {
                        Log.i("JsApi","saveUser");
                        PreferenceUtil.saveUserStr(getContext(), userStr);
                        succeed(userCallback, null);
                    }  else {
                        failWithError(userCallback, "参数错误");
                    }
                    break;
                case 5:
                    Log.i("JsApi","getUser");
                    // Api 5 always succeeds. When no user is saved, the user string is empty
                    // rather than null, while the device id, app version and channel are still
                    // filled.
                    getUserCallback = new CallBackData(js_id, crumb);
                    if (PreferenceUtil.getUserStr(getContext()) != null) {
                        User user = new User(PreferenceUtil.getUserStr(getContext()),
                                NetworkUtils.getDeviceId(getActivity()),
                                NetworkUtils.getAppVersion(getContext()),
                                channel);
                        succeed(getUserCallback, user);
                    } else {
                        User user = new User("", NetworkUtils.getDeviceId(getActivity()), NetworkUtils.getAppVersion(getContext()), channel);
                        succeed(getUserCallback, user);
                    }
                    break;
                case 1:
                    setTagsCallback = new CallBackData(js_id, crumb);
                    SetTagsData setTagsData = null;
                    try {
                        // Api 1 parses SetTagsData. A successful setTags sends no reply here,
                        // because the result comes back as a Channel event.
                        setTagsData = JsonUtil.fromJson(paramsJson, SetTagsData.class);
                    } catch (Exception e) {
                        failWithError(setTagsCallback, "参数错误");
                        Log.e("JsApi", e.getMessage());
                        break;
                    }
                    try {
                        setTags(setTagsData);
                    } catch (Exception e) {
                        // Only an exception thrown by setTags or the push calls leads to this
                        // operation failure.
                        failOperation(setTagsCallback);
                        Log.e("JsApi", e.getMessage());
                    }
                    break;
                case 6:
                    Log.i("JsApi","make phone call");
                    // Api 6 only opens the dialer with the number filled in. The call is not
                    // placed, and the success path sends no reply.
                    phoneCallback = new CallBackData(js_id, crumb);
                    String phoneNo = null;
                    try {
                        JSONObject json = new JSONObject(paramsJson);
                        phoneNo = json.getString("phoneNo");
                    } catch (Exception e) {
                        failWithError(phoneCallback, "参数错误");
                        Log.e("JsApi", e.getMessage());
                        break;
                    }
                    if (!TextUtils.isEmpty(phoneNo)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNo);
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        failWithError(phoneCallback, "参数错误");
                    }
                    break;
                case 2:
                    // Api 2 reads isSquare: 0 turns cropping off, while 1 or any other number
                    // keeps the default of true. A missing key fails with a parameter error.
                    takePictureCallback = new CallBackData(js_id, crumb);
                    boolean cut = true;
                    try {
                        JSONObject json = new JSONObject(paramsJson);
                        int isCut = json.getInt("isSquare");
                        if (isCut == 0) cut = false;
                        else if (isCut == 1) cut = true;
                    } catch (JSONException e) {
                        failWithError(takePictureCallback, "参数错误");
                        Log.e("JsApi", e.getMessage());
                        break;
                    }
                    try {
                        takePicture(cut);
                    } catch (Exception e) {
                        failOperation(takePictureCallback);
                        Log.e("JsApi", e.getMessage());
                    }
                    break;
                case 3:
                    // Api 3 starts a location request; only a synchronous exception fails here,
                    // and the normal reply comes from LocationCallback.
                    locationCallback = new CallBackData(js_id, crumb);
                    try {
                        getLocation();
                    } catch (Exception e) {
                        failOperation(locationCallback);
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    Log.i("JsApi","share");
                    // Api 7 parses ShareData here but hands it to handler as message 7, whose what
                    // equals the api id, so sharing starts on the handler's thread.
                    shareCallback = new CallBackData(js_id, crumb);
                    ShareData shareData = null;
                    try {
                        shareData = JsonUtil.fromJson(paramsJson, ShareData.class);
                    } catch (Exception e) {
                        failWithError(shareCallback, "参数错误");
                        Log.e("JsApi", e.getMessage());
                        break;
                    }
                    Message msg = new Message();
                    msg.obj = shareData;
                    msg.what = js_id;
                    handler.sendMessage(msg);
                    break;
                case 8:
                    Log.i("JsApi","3thLogin");
                    loginCallback = new CallBackData(js_id, crumb);
                    // If parsing fails, the failure reply is sent but the message is still queued
                    // with type 0, which WebViewHandler maps to no platform.
                    int type = 0;
                    try {
                        JSONObject json = new JSONObject(paramsJson);
                        type = json.getInt("loginType");
                    } catch (JSONException e) {
                        failWithError(loginCallback, "参数错误");
                        e.printStackTrace();
                    }
                    Message msg2 = new Message();
                    msg2.what = js_id;
                    msg2.arg1 = type;
                    handler.sendMessage(msg2);
                    break;
                case 9:
                    Log.i("JsApi","update");
                    // A parse failure leaves info null, so no dialog follows the failure reply.
                    updateCallback = new CallBackData(js_id, crumb);
                    UpdateInfo info = null;
                    try {
                        info = JsonUtil.fromJson(paramsJson, UpdateInfo.class);
                    } catch (Exception e) {
                        failWithError(updateCallback, "参数错误");
                        e.printStackTrace();
                    }
                    if (null != info) {
                        try {
                            checkUpdate(info);
                        } catch (Exception e) {
                            failOperation(updateCallback);
                            e.printStackTrace();
                        }
                    }
                    break;
                case 10:
                    Log.i("JsApi","backward");
                    // Api 10 replaces undoUrls with the page's home list. On a parse error,
                    // undoUrls keeps its earlier value.
                    backwardCallback = new CallBackData(js_id, crumb);
                    try {
                        undoUrls = JsonUtil.fromJson(paramsJson, UndoUrls.class);
                    } catch (Exception e) {
                        failWithError(backwardCallback, "参数错误");
                        e.printStackTrace();
                    }
                    if (null != undoUrls) {
                        succeed(backwardCallback, null);
                    }
                    break;
                case 11:
                    // Api 11 is accepted but does nothing and sends no reply.
                    Log.i("JsApi","pay");
                    break;
            }
        }
    }

    /**
     * Returns whether back was consumed by WebView history. On a home page it returns false even
     * when history exists.
     */
    public boolean handleBack() {
        boolean isHome = isHomePage();
        boolean back = webView.canGoBack() && !isHome;
        if (back)
            webView.goBack();
        return back;
    }

    /**
     * A page counts as home only when its URL contains the default home address and also one of
     * the undoUrls home entries. For example, with a list holding "#/index" and a current URL of
     * the default address followed by "#/index", it returns true. Without a list from api 10, it
     * returns false.
     */
    private boolean isHomePage() {
        Log.e("getUrl", String.valueOf(webView.getUrl()));
        Log.e("getOriginalUrl", String.valueOf(webView.getOriginalUrl()));
        if (null != webView.getUrl() && webView.getUrl().contains("http://dev.matchday.example/app210")){
            if (undoUrls != null) {
                for (String url : undoUrls.getHomeUrls()) {
                    if (webView.getUrl().contains(url)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Records the channel for later api 5 replies and loads url, or the default home address when
     * url is empty. It needs onCreateView to have run, because webView is set there.
     */
    public void loadPage(String url, String channel) {
        this.channel = channel;
        webView.loadUrl(TextUtils.isEmpty(url)  ? "http://dev.matchday.example/app210" : url);
    }

    /**
     * 百度推送频道变更
     */
    public void onEventMainThread(Channel channel) {
        // EventBus calls this on the main thread. A null channel or a channel id of "FAIL" fails
        // the pending setTags reply; anything else succeeds with the channel as data.
        if (null != channel && !"FAIL".equals(channel.getChannelId())) {
            succeed(setTagsCallback, channel);
        } else {
            failWithMessage(setTagsCallback, "百度推送服务器操作失败", "操作失败");
        }
    }

    /**
     * Delivered on the main thread after the picker returns, and answers the latest takePicture
     * call. A null picture becomes a failure reply.
     */
    public void onEventMainThread(Picture picture) {
        if (null != picture) {
            succeed(takePictureCallback, picture);
        } else {
            failWithMessage(takePictureCallback, "获取图片失败", "获取图片失败");
        }
    }

    private void startLocation() {
        // A new client and listener are built for each location request, replacing the references
        // from any earlier one.
        locationClient = new LocationClient(getContext());
        locationListener = new LocationCallback();
        locationClient.registerLocationListener(locationListener);
        configureLocation();
        locationClient.start();
    }

    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A non-zero scan span requests repeated fixes, but LocationCallback stops the client
        // after the first result, so each request yields one reply.
        option.setScanSpan(1000);
        option.setPriority(2);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
    }

    /**
     * A fix counts only when it carries a city; otherwise the reply is a failure. In both cases
     * the client is stopped afterward.
     */
    class LocationCallback implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && bdLocation.getCity() != null) {
                Location location = new Location(bdLocation.getLongitude(), bdLocation.getLatitude(), bdLocation.getProvince(),
                        bdLocation.getCity(), bdLocation.getDistrict(), bdLocation.getAddrStr());
                succeed(locationCallback, location);
            } else {
                failWithError(locationCallback, "定位失败");
            }
            locationClient.stop();
        }
    }

    // umeng

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the share manager and does nothing before any share or
        // login has created it.
        if (shareManager != null)
            shareManager.handleActivityResult(requestCode, resultCode, data);
    }
}
