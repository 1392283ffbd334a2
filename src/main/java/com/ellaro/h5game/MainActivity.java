/*
 * Hosts an H5 game page in a WebView and bridges it to a channel SDK. The page calls methods on
 * the object exposed as sdk, and these forward to SDKChongChong after turning JSON arguments into
 * objects. SDKChongChong reports back through the SDKInterface callbacks, and toPage turns each
 * one into a call to the page's onSdkResult function. Activity lifecycle and result events go to
 * the same platform object.
 */
package com.ellaro.h5game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.*;

import com.ellaro.lib.channel.api.SDKChongChong;
import com.ellaro.lib.channel.bean.CchOrder;
import com.ellaro.lib.channel.core.Platform;
import com.ellaro.lib.utils.GsonUtil;
import com.ellaro.plugin.bridge.SDKInterface;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.Map;

/** The H5 game (GAME_URL); its page calls sdk.*() and gets onSdkResult(name, code, msg, data). */
public class MainActivity extends Activity implements SDKInterface {
    private WebView webView;
    private SDKChongChong platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface are visible under the name sdk. It is
        // registered before loadUrl so that the first page load sees it.
        webView.addJavascriptInterface(this, "sdk");
        setContentView(webView);
        platform = new SDKChongChong(this, this);
        webView.loadUrl(Platform.getMetaData(this, "GAME_URL"));
    }

    @JavascriptInterface
    public void login() {
        platform.login();
    }

    @JavascriptInterface
    public void logout() {
        platform.logout();
    }

    @JavascriptInterface
    public void pay(String orderJson) {
        // Gson matches JSON keys to CchOrder's snake_case field names, so the page must send keys
        // such as cp_order_sn. Absent keys leave fields null or 0.
        platform.pay(GsonUtil.fromJson(orderJson, CchOrder.class));
    }

    @JavascriptInterface
    public void setRoleInfo(String roleJson) {
        // The anonymous TypeToken subclass keeps the full Map<String, String> type, so Gson builds
        // a string-to-string map.
        platform.setRoleInfo(GsonUtil.fromJson(roleJson, new TypeToken<Map<String, String>>() {
        }.getType()));
    }

    @JavascriptInterface
    public void exit() {
        platform.exit();
    }

    /**
     * msg and the bundle's data string are JSON-quoted so that quotes or newlines cannot break the
     * script. name is inserted as is, and the callers below pass only fixed literals.
     */
    private void toPage(String name, int code, String msg, Bundle data) {
        webView.evaluateJavascript("onSdkResult(\"" + name + "\"," + code + "," + JSONObject.quote(msg)
                + "," + JSONObject.quote(data == null ? null : data.getString("data")) + ")", null);
    }

    @Override
    public void initSuccess() {
        toPage("init", 1, "", null);
    }

    @Override
    public void loginResult(int code, String msg, Bundle data) {
        toPage("login", code, msg, data);
    }

    @Override
    public void logoutResult(int code, String msg) {
        toPage("logout", code, msg, null);
    }

    @Override
    public void payResult(int code, String msg, Bundle data) {
        toPage("pay", code, msg, data);
    }

    @Override
    public void exitResult(int code) {
        toPage("exit", code, "", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop();
    }

    @Override
    protected void onDestroy() {
        // The platform is torn down before the activity's own destroy runs.
        platform.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
