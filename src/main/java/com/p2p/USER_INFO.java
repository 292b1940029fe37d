package com.p2p;

/**
 * One camera account of MSG_GET_USER_INFO2_RESP: name, password, role id and user id.
 */
public class USER_INFO {
	String strUserName = "";
	String strUserPwd = "";
	int nUserRoleID = 0;	//权限ID
	int nUserID = 0;		//帐号id

	public String getUserName() {
		return strUserName;
	}

	public void setUserName(String userName) {
		this.strUserName = userName;
	}

	public String getUserPwd() {
		return strUserPwd;
	}

	public void setUserPwd(String userPwd) {
		this.strUserPwd = userPwd;
	}

	public int getnUserRoleID() {
		return nUserRoleID;
	}

	public int getnUserID() {
		return nUserID;
	}
}
