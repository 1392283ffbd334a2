/*
 * Application class that inherits every CCPaySdk lifecycle forward from SDKChongChongApplication
 * without changing any of them.
 */
package com.ellaro.h5game;

import com.ellaro.lib.channel.api.SDKChongChongApplication;

public class H5Application extends SDKChongChongApplication {
    
}
