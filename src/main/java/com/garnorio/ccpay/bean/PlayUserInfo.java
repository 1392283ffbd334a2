/*
 * Role data the game passes to CCPaySdk.submitExtraData, which serializes it with Gson into the
 * info field. Gson uses the field names as JSON keys, so renaming a field changes what the server
 * receives.
 */
package com.garnorio.ccpay.bean;

public class PlayUserInfo {
	private int dataType;
	private int serverID;
	private String serverName;
	private int moneyNum;
	private long roleCreateTime;
	private int roleGender;
	private String roleID;
	private long roleLevel;
	private long roleLevelUpTime;
	private String roleName;
	private String vip;

	/**
	 * Setters store values as given, with no checks. There are no getters, so values are read only
	 * through serialization.
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleGender(int roleGender) {
		this.roleGender = roleGender;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleLevel(long roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
