/*
 * Checks a runtime permission and asks the user for it when it is missing. The context passed in
 * must be an Activity, because the request path casts it. A false return only means the permission
 * is not granted yet. The user's answer arrives later in the Activity's
 * onRequestPermissionsResult, with the given request code.
 */
package com.almetro.football.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

/**
 * 动态权限申请工具类
 */

public class PermissionUtil {

    /**
     * 日志标记
     */
    private static String logTag = "PermissionUtil";

    /**
     * 相册读取权限的请求码
     */
    public static final int GALLERY_PERMISSION_REQUEST_CODE = 3;


    /**
     * 申请相机权限
     *
     * @param context
     */
    public static boolean requestCameraPermission(Context context) {

        boolean flag = false;

        try {
            //相机权限
            String cameraPermission = Manifest.permission.CAMERA;
            // Results for the camera request come back with code 123, which the Activity must
            // match to handle them.
            int requestCameraCode = 123;

            flag = PermissionUtil.checkRequestPermission(context, cameraPermission, requestCameraCode);

        } catch (Exception e) {
            // Any failure, including a context that is not an Activity, is logged and reported as
            // false.
            Log.e(logTag, "检查相机权限异常: " + e);
        }

        return flag;
    }


    /***
     * 检查权限并请求权限
     */
    public static boolean checkRequestPermission(Context context, String permission, int requestCode) {

        boolean flag = false;

        //检查是否已经授权
        int checkPermissionResult = ContextCompat.checkSelfPermission(context, permission);
        Log.w(logTag, checkPermissionResult + " 是否已授权:" + (checkPermissionResult == PackageManager.PERMISSION_GRANTED));

        if (checkPermissionResult == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        } else {
            //从TargetSdkVersion 23开始，如果app请求的一个权限属于dangerous permission，
            //系统不会直接授权，app需要调用ActivityCompat.requestPermissions询问用户是否授权。
            Log.w(logTag, "是否不再提示?" + !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission));

            // The rationale flag is false both on a first request and after the user chose not to
            // be asked again. Only then is the toast shown, and both branches request the
            // permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                Toast.makeText(context, "获取权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
            } else {
                //用户选择了不允许，也没有勾选“不再提醒”，再次请求权限
                Log.w(logTag, "询问");
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
            }
        }
        return flag;
    }

}
