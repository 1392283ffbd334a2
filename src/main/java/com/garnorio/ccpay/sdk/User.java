/*
 * Adds an int status to SdkUser, which ar.b overwrites from the user.info reply.
 */
package com.garnorio.ccpay.sdk;

import com.garnorio.ccsdk.SdkUser;

public class User extends SdkUser {
	public int status;
}
