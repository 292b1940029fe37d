package com.p2p;

import com.utility.Convert;

/**
 * One access point of the camera's wifi scan result (SEP2P_MSG_GET_WIFI_LIST_RESP). The reply is
 * a 4-byte little-endian count followed by records of MY_LEN bytes each:
 * SSID 0-63, MAC 64-83, auth type 84-87, mode 88-91, signal dbm0 92-99, signal dbm1 100-107.
 * The two signal values are decimal text.
 */
public class SEP2P_RESULT_WIFI_INFO {
	public final static int MY_LEN = 108;
	byte chSSID[] = new byte[64];		//热点名称
	byte chMAC[] = new byte[20];		//热点MAC
	int nAuthType = 0;					//加密方式
	int nMode = 0;						//网络模式
	byte chDbm0[] = new byte[8];		//信号强度
	byte chDbm1[] = new byte[8];		//信号质量

	/**
	 * A buffer shorter than MY_LEN is ignored: the strings stay empty and the ints 0.
	 */
	public SEP2P_RESULT_WIFI_INFO(byte[] buf) {
		if (buf == null || buf.length < MY_LEN) {
			return;
		}
		int nPos = 0;
		System.arraycopy(buf, nPos, chSSID, 0, chSSID.length);
		nPos += chSSID.length;
		System.arraycopy(buf, nPos, chMAC, 0, chMAC.length);
		nPos += chMAC.length;
		nAuthType = Convert.byteArrayToInt_Little(buf, nPos);
		nPos += 4;
		nMode = Convert.byteArrayToInt_Little(buf, nPos);
		nPos += 4;
		System.arraycopy(buf, nPos, chDbm0, 0, chDbm0.length);
		nPos += chDbm0.length;
		System.arraycopy(buf, nPos, chDbm1, 0, chDbm1.length);
	}

	public String getSSID() {
		return Convert.bytesToString(chSSID, 0);
	}

	public String getMac() {
		return Convert.bytesToString(chMAC, 0);
	}

	public int getAuthType() {
		return nAuthType;
	}

	public int getMode() {
		return nMode;
	}

	public String getdbmo() {
		return dbmText(chDbm0);
	}

	public String getdbm1() {
		return dbmText(chDbm1);
	}

	/**
	 * The signal text as sent; an empty field reads as "0".
	 */
	private static String dbmText(byte[] field) {
		String text = Convert.bytesToString(field, 0).trim();
		return text.isEmpty() ? "0" : text;
	}
}
