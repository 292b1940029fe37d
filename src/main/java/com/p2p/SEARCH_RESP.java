package com.p2p;

import com.utility.Convert;

/**
 * One camera answering the LAN search. Layout: chIPAddr 0-15 (dotted text), chDID 16-39.
 */
public class SEARCH_RESP {
	public final static int MY_LEN = 40;
	byte chIPAddr[] = new byte[16];		//IP地址
	byte chDID[] = new byte[24];		//设备ID

	/**
	 * A buffer shorter than MY_LEN is ignored: the address and id stay empty.
	 */
	public SEARCH_RESP(byte[] buf) {
		if (buf == null || buf.length < MY_LEN) {
			return;
		}
		System.arraycopy(buf, 0, chIPAddr, 0, chIPAddr.length);
		System.arraycopy(buf, chIPAddr.length, chDID, 0, chDID.length);
	}

	public String getIpAddr() {
		return Convert.bytesToString(chIPAddr, 0);
	}

	public String getDID() {
		return Convert.bytesToString(chDID, 0);
	}
}
