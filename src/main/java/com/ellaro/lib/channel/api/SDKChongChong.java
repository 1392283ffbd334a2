/*
 * Adapts the CCPaySdk singleton to the Platform contract. The constructor starts the SDK against
 * the hosting Activity and registers its listeners. The login, logout, pay, role and exit calls
 * each post work to the main thread and report results through sdkInterface. A successful SDK
 * login goes through loginToServer into loginToGYLN as a small JSON of uid and token, and the
 * floating view is shown only from that callback. The isSwitchAccount flag is shared between the
 * SDK sign-out listeners and the login/logout tasks. Activity lifecycle and result hooks run the
 * superclass first and then go to the SDK.
 */
package com.ellaro.lib.channel.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ellaro.lib.channel.bean.CchOrder;
import com.ellaro.lib.channel.core.Platform;
import com.ellaro.lib.utils.GsonUtil;
import com.ellaro.plugin.bridge.SDKInterface;
import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.OnPrivacyAgreementListener;
import com.garnorio.ccsdk.SdkChoiceSubsidiaryListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUnderageLogoutOrKillAppListener;
import com.garnorio.ccsdk.SdkUser;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SDKChongChong extends Platform {
    private static final String TAG = "gyln_chongchong";

    /**
     * Set by the SDK sign-out listeners; the next login or logout task that runs on the main
     * thread clears it and skips its own SDK call.
     */
    private boolean isSwitchAccount = false;

    /**
     * The context must be an Activity, because every SDK call casts it; the SDK is initialized and
     * given onCreate before init() registers listeners and shows the privacy dialog.
     */
    public SDKChongChong(Context context, SDKInterface listener) {
        super(context, listener);
        CCPaySdk.getInstance().init((Activity) mContext);
        CCPaySdk.getInstance().onCreate((Activity) mContext);
        init();
    }

    /**
     * Runs on the UI thread through the Activity and packs uid and token into a JSON object keyed
     * user_id and token, e.g. {"user_id":"42","token":"abc"}, then hands it to loginToGYLN; the
     * SDK floating view is shown only when that call's callback fires.
     */
    public void loginToServer(String uid, String token) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", uid);
                map.put("token", token);
                String pdataLogin = GsonUtil.mapToJson(map);
                loginToGYLN(mContext, pdataLogin, new SDKChongChongCallBack() {
                    @Override
                    public void callback() {
                        CCPaySdk.getInstance().showFloating((Activity) mContext);
                    }
                });
            }
        });
    }

    /**
     * Registers the account-choice, sign-out and underage listeners before showing the privacy
     * dialog, so SDK events raised after the dialog already have handlers.
     */
    @Override
    public void init() {
        Log.e(TAG, "chongchong-SDK初始化");
        // Choosing another account and signing out are handled the same way: hide the floating
        // view, set the switch flag, report logout code 1, then call login(), whose posted task
        // sees the flag, clears it and starts no new SDK login unless a logout task posted earlier
        // consumes the flag first.
        CCPaySdk.getInstance().setOnChoiceSubsidiaryListener(new SdkChoiceSubsidiaryListener() {
            @Override
            public void onChoice(SdkUser sdkUser) {
                //注销登录
                CCPaySdk.getInstance().hideFloatingContentView();
                Log.e(TAG, "注销成功");
                isSwitchAccount = true;
                sdkInterface.logoutResult(1, "注销成功");

                login();
            }
        });
        CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {
            @Override
            public void onLoginOut() {
                //注销登录
                CCPaySdk.getInstance().hideFloatingContentView();
                Log.e(TAG, "注销成功");
                isSwitchAccount = true;
                sdkInterface.logoutResult(1, "注销成功");

                login();
            }
        });

        // When the SDK asks to log out an underage player, this calls the SDK logout directly, so
        // it skips logout() and its isSwitchAccount check.
        CCPaySdk.getInstance().setUnderageLogoutOrKillAppListener(new SdkUnderageLogoutOrKillAppListener() {
            @Override
            public void onLogoutOrKillApp() {
                /** logout()   注销登录 */
                CCPaySdk.getInstance().logout((Activity) mContext);
            }
        });
        // Declining the agreement finishes the Activity and ends the process; agreeing requests
        // permissions with 2000 and handlers that do nothing on success, failure or cancel.
        CCPaySdk.getInstance().showDlgPrivacyAgreement((Activity) mContext, new OnPrivacyAgreementListener() {
            @Override
            public void onAgree() {
                // 可重新申请权限
                CCPaySdk.getInstance().requestPermission(2000, new OnPermissionsListener() {
                    @Override
                    public void onSuccess(int what) {
                    }

                    @Override
                    public void onFail(int what) {
                    }

                    @Override
                    public void onCancel() {
                    }


                    @Override
                    public boolean onShowTipDialog() {
                        return true;
                    }

                    @Override
                    public String getPermissionTip() {
                        return null;
                    }
                });
            }

            @Override
            public void onDisagree() {
                ((Activity) mContext).finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        // The delay is fixed and does not depend on the privacy dialog, so initSuccess fires after
        // 1000 ms whether or not the player has answered; new Handler() binds to the constructing
        // thread's looper, which must exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sdkInterface.initSuccess();
            }
        }, 1000);
    }

    @Override
    public void loginToGYLN(Context context, String channel_login_data, SDKChongChongCallBack callback) {
        super.loginToGYLN(context, channel_login_data, callback);
    }

    /**
     * Posted to the main looper, so it runs after the current message; with the flag set it only
     * clears it, otherwise SDK login success goes into loginToServer, while cancel and failure
     * both report code -1 with an empty Bundle.
     */
    @Override
    public void login() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isSwitchAccount) {
                    Log.e(TAG, "切换小号无需登录");
                    isSwitchAccount = false;
                } else {
                    Log.e(TAG, "---------------->开始登录");
                    CCPaySdk.getInstance().login((Activity) mContext, true, new SdkLoginListener() {
                        @Override
                        public void onLoginSuccess(SdkUser sdkUser) {
                            //实现登录接口，并从服务器获取登录结果
                            loginToServer(sdkUser.uid, sdkUser.token);
                        }

                        @Override
                        public void onLoginCancel() {
                            sdkInterface.loginResult(-1, "登录取消", new Bundle());
                        }

                        @Override
                        public void onLoginFail(String s) {
                            sdkInterface.loginResult(-1, "登录失败", new Bundle());
                        }
                    });
                }
            }
        });
    }

    /**
     * The flag is checked inside the posted task, so the value at run time decides; if set, it is
     * cleared and the SDK logout is skipped.
     */
    @Override
    public void logout() {
        Log.e(TAG, "logout");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isSwitchAccount) {
                    Log.w(TAG, "切换小号直接回调，无需退出");
                    isSwitchAccount = false;
                    return;
                }
                CCPaySdk.getInstance().logout((Activity) mContext);
            }
        });
    }

    @Override
    public void payGYLN(Context context, String channel_login_data) {
        super.payGYLN(context, channel_login_data);
    }

    /**
     * Builds role data from the order and starts the SDK payment on the main thread; server_id
     * must parse as an int, or Integer.parseInt throws inside the posted task.
     */
    @Override
    public void pay(CchOrder cchOrder) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {

                Log.e(TAG, "chongchong支付");
                PlayUserInfo playUserInfo = new PlayUserInfo();
                // Type 2 is the same value setRoleInfo sends for role_action "1"; money, gender
                // and VIP are fixed, and both timestamps are the current time in seconds.
                playUserInfo.setDataType(2);//数据提交类型
                playUserInfo.setServerID(Integer.parseInt(cchOrder.getServer_id()));//区服Id
                playUserInfo.setServerName(cchOrder.getServer_name());//	区服名称
                playUserInfo.setMoneyNum(0);//帐户所持元宝
                playUserInfo.setRoleCreateTime(System.currentTimeMillis() / 1000L);//角色创建时间
                playUserInfo.setRoleGender(1);//设置角色性别
                playUserInfo.setRoleID(cchOrder.getRole_id());//角色Id
                playUserInfo.setRoleLevel(cchOrder.getRole_level());//角色等级
                playUserInfo.setRoleLevelUpTime(System.currentTimeMillis() / 1000L);//角色等级变化时间
                playUserInfo.setRoleName(cchOrder.getRole_name());//角色名字
                playUserInfo.setVip("1");//VIP等级

                // The amount is a count of hundredths, divided as a float to get the yuan value
                // named in the line's comment: "600" becomes 6.0 and is passed as "6.0", and
                // "1999" becomes "19.99".
                Number product_price = Float.parseFloat(cchOrder.getAmount()) / 100;//人民币金额(元)
                CCPaySdk.getInstance().pay4OLGame((Activity) mContext,
                        cchOrder.getCp_order_sn(),
                        cchOrder.getProduct_id(),
                        cchOrder.getProps_name(),
                        product_price + "",
                        "",
                        playUserInfo,
                        new SdkPayListener() {
                            @Override
                            public void onPayResult(int status, String tn, String money) {
                                // Only statuses 200 to 204 are reported: 200 maps to code 1, each
                                // of the others to -1 with its own message, and any other status
                                // produces no payResult call.
                                switch (status) {

                                    case 200://支付成功
                                        sdkInterface.payResult(1, "支付成功", new Bundle());
                                        break;
                                    case 203://支付取消
                                        sdkInterface.payResult(-1, "支付取消", new Bundle());

                                        break;
                                    case 201://支付失败
                                        sdkInterface.payResult(-1, "支付失败", new Bundle());
                                        break;
                                    case 202://支付结果未知
                                        sdkInterface.payResult(-1, "支付结果未知", new Bundle());
                                        break;
                                    case 204://取消实名认证
                                        sdkInterface.payResult(-1, "取消实名认证", new Bundle());
                                        break;
                                }

                            }
                        });
            }
        });
    }

    /**
     * Every value is read from the map by key; server_id and role_level must be numeric strings,
     * since Integer.parseInt and Long.parseLong throw NumberFormatException on null or non-numeric
     * input inside the posted task.
     */
    @Override
    public void setRoleInfo(Map<String, String> map) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "chongchong上传");
                PlayUserInfo playUserInfo = new PlayUserInfo();
                // role_action "1" sends type 2, "3" sends type 4, and anything else, including a
                // missing key, sends type 3.
                playUserInfo.setDataType(Objects.equals(map.get("role_action"), "1") ? 2 : Objects.equals(map.get("role_action"), "3") ? 4 : 3);//数据提交类型
                playUserInfo.setServerID(Integer.parseInt(map.get("server_id")));//区服Id
                playUserInfo.setServerName((map.get("server_name")));//	区服名称
                playUserInfo.setMoneyNum(0);//帐户所持元宝
                playUserInfo.setRoleCreateTime(System.currentTimeMillis() / 1000L);//角色创建时间
                playUserInfo.setRoleGender(1);//设置角色性别
                playUserInfo.setRoleID((map.get("role_id")));//角色Id
                playUserInfo.setRoleLevel(Long.parseLong(map.get("role_level")));//角色等级
                playUserInfo.setRoleLevelUpTime(System.currentTimeMillis() / 1000L);//角色等级变化时间
                playUserInfo.setRoleName(map.get("role_name"));//角色名字
                playUserInfo.setVip("1");//VIP等级
                CCPaySdk.getInstance().submitExtraData(playUserInfo);
            }
        });


    }

    /**
     * Nothing closes until the SDK exit prompt calls onExitApp; then killApp, exitResult(1),
     * finish and System.exit run in that order, so the result is reported before the process ends.
     */
    @Override
    public void exit() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                CCPaySdk.getInstance().exitApp((Activity) mContext, true, new SdkExitAppListener() {
                    @Override
                    public void onExitApp() {
                        CCPaySdk.getInstance().killApp((Activity) mContext);
                        sdkInterface.exitResult(1);
                        ((Activity) mContext).finish();
                        System.exit(0);
                    }
                });
            }
        });
    }

    /**
     * Posts to the main looper even when called from the main thread, so the runnable never runs
     * inline and tasks posted this way run in posting order.
     */
    public void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Each lifecycle hook runs the Platform behavior first, then forwards to the SDK with the
     * Activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        CCPaySdk.getInstance().onPause((Activity) mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        CCPaySdk.getInstance().onResume((Activity) mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
        CCPaySdk.getInstance().onStop((Activity) mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CCPaySdk.getInstance().onDestroy((Activity) mContext);
    }

    /**
     * onStart is forwarded to the SDK's onRestart hook, not to an onStart hook.
     */
    @Override
    public void onStart() {
        super.onStart();
        CCPaySdk.getInstance().onRestart((Activity) mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CCPaySdk.getInstance().onActivityResult((Activity) mContext, requestCode, resultCode, data);
    }

    /**
     * Permission results go to the SDK without the Activity argument that the other hooks pass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CCPaySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
