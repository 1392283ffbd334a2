/*
 * A no-argument hook that SDKChongChong hands to loginToGYLN so it can show the floating view.
 */
package com.ellaro.lib.channel.api;

public interface SDKChongChongCallBack {

    void callback();
}
