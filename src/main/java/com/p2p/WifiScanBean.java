package com.p2p;

/**
 * One access point found by the camera's wifi scan, as shown in the wifi list.
 */
public class WifiScanBean {
	String did = "";		//设备ID
	String ssid = "";		//热点名称
	int security = 0;		//加密方式
	int dbm0 = 0;			//信号强度
	int dbm1 = 0;			//信号质量
	String mac = "";		//热点MAC
	int mode = 0;			//网络模式

	public void setDid(String did) {
		this.did = did;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setSecurity(int security) {
		this.security = security;
	}

	public void setDbm0(int dbm0) {
		this.dbm0 = dbm0;
	}

	public void setDbm1(int dbm1) {
		this.dbm1 = dbm1;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
