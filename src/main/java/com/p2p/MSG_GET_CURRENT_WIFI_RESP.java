package com.p2p;

import com.utility.Convert;

/**
 * The camera's current wifi settings (SEP2P_MSG_GET_CURRENT_WIFI_RESP). Layout, little-endian:
 * bEnable 0-3, chSSID 4-67, nChannel 68-71, nMode 72-75, nAuthtype 76-79, nWEPEncrypt 80-83,
 * nWEPKeyFormat 84-87, nWEPDefaultKey 88-91, chWEPKey1..4 (4 x 128) 92-603,
 * nWEPKey1..4_bits (4 x 4) 604-619, chWPAPsk 620-747.
 */
public class MSG_GET_CURRENT_WIFI_RESP {
	public final static int MY_LEN = 748;
	byte chSSID[] = new byte[64];			//热点名称
	int nAuthtype = 0;						//加密方式
	byte chWEPKey1[] = new byte[128];		//WEP密钥1
	byte chWPAPsk[] = new byte[128];		//WPA密码

	/**
	 * Only the fields the app shows are read. A buffer shorter than MY_LEN is ignored, so the
	 * strings stay empty and the auth type 0.
	 */
	public MSG_GET_CURRENT_WIFI_RESP(byte[] buf) {
		if (buf == null || buf.length < MY_LEN) {
			return;
		}
		System.arraycopy(buf, 4, chSSID, 0, chSSID.length);
		nAuthtype = Convert.byteArrayToInt_Little(buf, 76);
		System.arraycopy(buf, 92, chWEPKey1, 0, chWEPKey1.length);
		System.arraycopy(buf, 620, chWPAPsk, 0, chWPAPsk.length);
	}

	public String getChSSID() {
		return Convert.bytesToString(chSSID, 0);
	}

	public int getnAuthtype() {
		return nAuthtype;
	}

	public String getChWEPKey1() {
		return Convert.bytesToString(chWEPKey1, 0);
	}

	public String getChWPAPsk() {
		return Convert.bytesToString(chWPAPsk, 0);
	}
}
