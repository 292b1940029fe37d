package com.p2p;

import com.utility.Convert;

/**
 * Answer to starting (and end notice of) playback of a record file
 * (SEP2P_MSG_START_PLAY_REC_FILE_RESP). Layout, little-endian: nResult 0-3 (0 started, 1 the
 * recording reached its end, other values failed), nAudioParam 4-7, nPlaybackID 8-11,
 * nTimeLen_sec 12-15, nFileSize_KB 16-19, chFilePath 20-275.
 */
public class MSG_START_PLAY_REC_FILE_RESP {
	public final static int MY_LEN = 276;
	int nResult = -1;						//结果
	int nAudioParam = 0;					//音频参数
	int nPlaybackID = 0;					//回放ID
	int nTimeLen_sec = 0;					//录像时长(秒)
	int nFileSize_KB = 0;					//文件大小(KB)
	byte chFilePath[] = new byte[256];		//文件路径

	/**
	 * A buffer shorter than MY_LEN is ignored: the result stays -1 (failed), the path empty.
	 */
	public MSG_START_PLAY_REC_FILE_RESP(byte[] buf) {
		if (buf == null || buf.length < MY_LEN) {
			return;
		}
		nResult = Convert.byteArrayToInt_Little(buf, 0);
		nAudioParam = Convert.byteArrayToInt_Little(buf, 4);
		nPlaybackID = Convert.byteArrayToInt_Little(buf, 8);
		nTimeLen_sec = Convert.byteArrayToInt_Little(buf, 12);
		nFileSize_KB = Convert.byteArrayToInt_Little(buf, 16);
		System.arraycopy(buf, 20, chFilePath, 0, chFilePath.length);
	}

	public int getnResult() {
		return nResult;
	}

	public int getnAudioParam() {
		return nAudioParam;
	}

	public int getnPlaybackID() {
		return nPlaybackID;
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
