/*
 * Callbacks through which a platform reports outcomes to its host. Platform's network results use
 * 1 for success and -1 otherwise.
 */
package com.ellaro.plugin.bridge;

import android.os.Bundle;

public interface SDKInterface {

    void initSuccess();

    void loginResult(int code, String msg, Bundle data);

    void logoutResult(int code, String msg);

    void payResult(int code, String msg, Bundle data);

    void exitResult(int code);
}
