package com.p2p;

import com.utility.Convert;

/**
 * One record file on the camera's SD card, as listed after the MSG_GET_REMOTE_REC_FILE_BY_DAY_RESP
 * header. Layout of each MY_LEN-byte record, little-endian: chStartTime 0-31, chEndTime 32-63,
 * chnRecType 64, reserved 65-67, nTimeLen_sec 68-71, nFileSize_KB 72-75, chFilePath 76-331.
 */
public class REC_FILE_INFO {
	public final static int MY_LEN = 332;
	byte chStartTime[] = new byte[32];		//录像开始时间
	byte chEndTime[] = new byte[32];		//录像结束时间
	byte chnRecType = 0;					//录像类型
	int nTimeLen_sec = 0;					//录像时长(秒)
	int nFileSize_KB = 0;					//文件大小(KB)
	byte chFilePath[] = new byte[256];		//文件路径

	/**
	 * Reads the record starting at nPos. If the buffer does not hold a whole record there, nothing
	 * is read: the strings stay empty and the numbers 0.
	 */
	public REC_FILE_INFO(byte[] buf, int nPos) {
		if (buf == null || nPos < 0 || buf.length < nPos + MY_LEN) {
			return;
		}
		System.arraycopy(buf, nPos, chStartTime, 0, chStartTime.length);
		nPos += chStartTime.length;
		System.arraycopy(buf, nPos, chEndTime, 0, chEndTime.length);
		nPos += chEndTime.length;
		chnRecType = buf[nPos];
		nPos += 4;
		nTimeLen_sec = Convert.byteArrayToInt_Little(buf, nPos);
		nPos += 4;
		nFileSize_KB = Convert.byteArrayToInt_Little(buf, nPos);
		nPos += 4;
		System.arraycopy(buf, nPos, chFilePath, 0, chFilePath.length);
	}

	public String getchStartTime() {
		return Convert.bytesToString(chStartTime, 0);
	}

	public int getchnRecType() {
		return (int) chnRecType & 0x000000FF;
	}

	public int getnTimeLen_sec() {
		return nTimeLen_sec;
	}

	public int getnFileSize_KB() {
		return nFileSize_KB;
	}

	public String getchFilePath() {
		return Convert.bytesToString(chFilePath, 0);
	}
}
