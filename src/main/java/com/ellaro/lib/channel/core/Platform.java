/*
 * Base for channel platforms. Subclasses implement the account and payment actions, while this
 * class reads manifest metadata and posts login or pay data to GYLN_SERVER. postToGYLN makes the
 * HTTP call on a new thread and returns the outcome on the main thread to the SDKInterface given
 * at construction. Lifecycle hooks are empty, so subclasses override only what they need.
 */
package com.ellaro.lib.channel.core;

import android.content.*;
import android.content.pm.PackageManager;
import android.os.*;
import android.util.Log;

import com.ellaro.lib.channel.api.SDKChongChongCallBack;
import com.ellaro.lib.channel.bean.CchOrder;
import com.ellaro.plugin.bridge.SDKInterface;

import org.json.JSONObject;

import java.net.*;
import java.util.*;

public abstract class Platform {
    protected Context mContext;
    protected SDKInterface sdkInterface;

    public Platform(Context context, SDKInterface sdkInterface) {
        this.mContext = context;
        this.sdkInterface = sdkInterface;
    }

    public abstract void init();

    public abstract void login();

    public abstract void logout();

    public abstract void pay(CchOrder cchOrder);

    public abstract void setRoleInfo(Map<String, String> map);

    public abstract void exit();

    /**
     * Reads a manifest meta-data value and returns null when the package can't be found.
     */
    public static String getMetaData(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The callback runs only after a successful login, after loginResult.
     */
    public void loginToGYLN(Context context, String channel_login_data, SDKChongChongCallBack callback) {
        postToGYLN(context, "/login", channel_login_data, callback);
    }

    public void payGYLN(Context context, String channel_login_data) {
        postToGYLN(context, "/pay", channel_login_data, null);
    }

    /**
     * Sends data as a JSON body to GYLN_SERVER plus path. A reply code of 1 stays 1, and anything
     * else, including a request that throws, becomes -1. The reply's data field is copied into the
     * bundle only on success.
     */
    private void postToGYLN(Context context, String path, String data, SDKChongChongCallBack callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bundle bundle = new Bundle();
            int code = -1;
            String msg = "网络异常";
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(getMetaData(context, "GYLN_SERVER") + path).openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.getOutputStream().write(data.getBytes("UTF-8"));
                // The \\A delimiter makes Scanner return the whole body as one token.
                JSONObject answer = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                code = answer.optInt("code");
                msg = answer.optString("msg");
                if (code == 1) {
                    bundle.putString("data", answer.optString("data"));
                }
            } catch (Exception e) {
                Log.e("gyln_platform", path, e);
            }
            // These are copied into final locals so the posted lambda can capture them.
            int result = code == 1 ? 1 : -1;
            String message = msg;
            handler.post(() -> {
                // The path picks the callback: /pay reports payResult and never touches callback,
                // which payGYLN passes as null.
                if ("/pay".equals(path)) {
                    sdkInterface.payResult(result, message, bundle);
                } else {
                    sdkInterface.loginResult(result, message, bundle);
                    if (result == 1) {
                        callback.callback();
                    }
                }
            });
        }).start();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
