package com.p2p;

import com.utility.Convert;

/**
 * The camera's image parameters (SEP2P_MSG_GET_CAMERA_PARAM_RESP), in the MY_LEN-byte layout
 * that MSG_SET_CAMERA_PARAM_REQ writes: nResolution 0-3, nBright 4-7, nContrast 8-11,
 * nSaturation 16-19, OSD time flag 20, OSD name flag 21, OSD temperature/humidity flag 22,
 * nMode 24-27, nFlip 28-31, nIRLed 40, bit mask 52-55, OSD name 56-115.
 */
public class MSG_GET_CAMERA_PARAM_RESP {
	public final static int MY_LEN = 116;
	public int nResolution = 0;		//分辨率
	int nFlip = 0;					//翻转
	byte bOSDTime = 0;				//是否显示时间

	/**
	 * A buffer shorter than MY_LEN is ignored and every value stays 0.
	 */
	public MSG_GET_CAMERA_PARAM_RESP(byte[] buf) {
		if (buf == null || buf.length < MY_LEN) {
			return;
		}
		nResolution = Convert.byteArrayToInt_Little(buf, 0);
		bOSDTime = buf[20];
		nFlip = Convert.byteArrayToInt_Little(buf, 28);
	}

	public int getnFlip() {
		return nFlip;
	}

	public int getbOSDTime() {
		return (int) bOSDTime & 0x000000FF;
	}
}
