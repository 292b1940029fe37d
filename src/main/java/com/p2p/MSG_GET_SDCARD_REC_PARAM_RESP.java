package com.p2p;

import com.utility.Convert;

/**
 * SD card state and recording settings (SEP2P_MSG_GET_SDCARD_REC_PARAM_RESP). Layout,
 * little-endian ints: bytes 0-11 the recording settings (cover old files, record length, record
 * mode), nSDCardStatus 12-15 (0 no card), nSDTotalSpace 16-19 and nSDFreeSpace 20-23, both in MB.
 */
public class MSG_GET_SDCARD_REC_PARAM_RESP {
	public final static int MY_LEN = 24;
	int nSDCardStatus = 0;		//SD卡状态，0无卡
	int nSDTotalSpace = 0;		//总容量(MB)
	int nSDFreeSpace = 0;		//剩余容量(MB)

	/**
	 * A buffer shorter than MY_LEN is ignored, which reads as no card.
	 */
	public MSG_GET_SDCARD_REC_PARAM_RESP(byte[] buf) {
		if (buf == null || buf.length < MY_LEN) {
			return;
		}
		nSDCardStatus = Convert.byteArrayToInt_Little(buf, 12);
		nSDTotalSpace = Convert.byteArrayToInt_Little(buf, 16);
		nSDFreeSpace = Convert.byteArrayToInt_Little(buf, 20);
	}

	public int getnSDCardStatus() {
		return nSDCardStatus;
	}

	public int getnSDTotalSpace() {
		return nSDTotalSpace;
	}

	public int getnSDFreeSpace() {
		return nSDFreeSpace;
	}
}
