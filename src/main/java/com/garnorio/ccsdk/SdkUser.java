/*
 * Plain holder of a user's uid and token; User extends it with a status.
 */
package com.garnorio.ccsdk;

public class SdkUser {
	public String uid;
	public String token;
}
