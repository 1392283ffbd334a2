package com.ellaro.plugin.bridge;

import android.os.Bundle;

/** The game's side of a channel: each Platform call answers here. */
public interface SDKInterface {

    void initSuccess();

    void loginResult(int code, String msg, Bundle data);

    void logoutResult(int code, String msg);

    void payResult(int code, String msg, Bundle data);

    void exitResult(int code);
}
