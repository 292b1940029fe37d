package com.p2p;

import com.utility.Convert;

/**
 * Which days of a month have recordings on the SD card (SEP2P_MSG_GET_REMOTE_REC_DAY_BY_MONTH_RESP).
 * Layout, little-endian ints: nYearMon 0-3 (yyyyMM), nChDay 4-7, a bit mask where bit n-1 set
 * means day n has recordings.
 */
public class MSG_GET_REMOTE_REC_DAY_BY_MONTH_RESP {
	public final static int MY_LEN = 8;
	int nChDay = 0;		//有录像的日期，按位表示

	/**
	 * A buffer shorter than MY_LEN is ignored and no day is marked.
	 */
	public MSG_GET_REMOTE_REC_DAY_BY_MONTH_RESP(byte[] buf) {
		if (buf == null || buf.length < MY_LEN) {
			return;
		}
		nChDay = Convert.byteArrayToInt_Little(buf, 4);
	}

	public int getnChDay() {
		return nChDay;
	}
}
