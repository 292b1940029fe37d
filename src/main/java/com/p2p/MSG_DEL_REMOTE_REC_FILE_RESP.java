package com.p2p;

import com.utility.Convert;

/**
 * Result of deleting a record file on the SD card (SEP2P_MSG_DEL_REMOTE_REC_FILE_RESP). Layout:
 * nResult 0-3 (little-endian, 0 deleted), chFilePath 4-259, the path that was asked for.
 */
public class MSG_DEL_REMOTE_REC_FILE_RESP {
	public final static int MY_LEN = 260;
	int nResult = -1;						//结果，0成功
	byte chFilePath[] = new byte[256];		//文件路径

	/**
	 * A buffer shorter than MY_LEN is ignored: the result stays -1 (failed), the path empty.
	 */
	public MSG_DEL_REMOTE_REC_FILE_RESP(byte[] buf) {
		if (buf == null || buf.length < MY_LEN) {
			return;
		}
		nResult = Convert.byteArrayToInt_Little(buf, 0);
		System.arraycopy(buf, 4, chFilePath, 0, chFilePath.length);
	}

	public int getnResult() {
		return nResult;
	}

	public String getchFilepath() {
		return Convert.bytesToString(chFilePath, 0);
	}
}
