package com.p2p;

import com.utility.Convert;

/**
 * Header of the record files of one day (SEP2P_MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP), followed in
 * the same buffer by REC_FILE_INFO records of REC_FILE_INFO.MY_LEN bytes, entry i at
 * MY_LEN + i * REC_FILE_INFO.MY_LEN. Header, little-endian ints: nResult 0-3, nFileTotalNum 4-7,
 * nBeginNoOfThisTime 8-11, nEndNoOfThisTime 12-15. Begin and end are zero-based and inclusive.
 */
public class MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP {
	public final static int MY_LEN = 16;
	int nResult = 0;				//结果，0成功
	int nFileTotalNum = 0;			//当天录像文件总数
	int nBeginNoOfThisTime = 0;		//本次返回的起始序号
	int nEndNoOfThisTime = -1;		//本次返回的结束序号

	/**
	 * A buffer shorter than MY_LEN is ignored; begin 0 and end -1 then give no entries.
	 */
	public MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP(byte[] buf) {
		if (buf == null || buf.length < MY_LEN) {
			return;
		}
		nResult = Convert.byteArrayToInt_Little(buf, 0);
		nFileTotalNum = Convert.byteArrayToInt_Little(buf, 4);
		nBeginNoOfThisTime = Convert.byteArrayToInt_Little(buf, 8);
		nEndNoOfThisTime = Convert.byteArrayToInt_Little(buf, 12);
	}

	public int getnResult() {
		return nResult;
	}

	public int getnFileTotalNum() {
		return nFileTotalNum;
	}

	public int getnBeginNoOfThisTime() {
		return nBeginNoOfThisTime;
	}

	public int getnEndNoOfThisTime() {
		return nEndNoOfThisTime;
	}
}
