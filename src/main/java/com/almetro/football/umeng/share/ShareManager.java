package com.almetro.football.umeng.share;

import android.app.Activity;
import android.content.Intent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Map;

// SKELETON: to be replaced.
public class ShareManager {
    public interface ShareCodeCallback { void onCode(int code); }
    public interface ShareResultCallback { void onResult(int code, Map<String, String> paras); }
    public ShareManager(Activity activity) { }
    public void setCodeCallback(ShareCodeCallback callback) { }
    public void setResultCallback(ShareResultCallback callback) { }
    public void share2(String title, String text, String url, String imgBase64) { }
    public void authorize(SHARE_MEDIA media) { }
    public void handleActivityResult(int requestCode, int resultCode, Intent data) { }
}
