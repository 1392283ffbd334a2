/*
 * Forwards Application lifecycle events to the CCPaySdk singleton, each one after the framework's
 * own handling. attachBaseContext passes both this Application and the base context, and these
 * hooks run before any Activity-level SDK setup in SDKChongChong.
 */
package com.ellaro.lib.channel.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.garnorio.ccpay.sdk.CCPaySdk;

public class SDKChongChongApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CCPaySdk.getInstance().onCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CCPaySdk.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CCPaySdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CCPaySdk.getInstance().onTerminate();
    }
}
