/*
 * Decodes the camera's alarm-settings reply into fields and offers them as booleans and unsigned
 * levels. setData walks the buffer in wire order with a single cursor, and the getters read
 * whatever the last accepted setData stored, or zero if there was none. One object can be filled
 * again and again, since each accepted buffer overwrites every field in place.
 */
package com.p2p;

import com.utility.Convert;

/**
 * The camera's alarm settings (SEP2P_MSG_GET_ALARM_INFO_RESP), four motion areas indexed 0 to 3.
 * Layout (ints little-endian): motion armed flags 0-3, motion levels 4-7, input alarm armed 8,
 * input alarm level 9, io output on alarm 10, preset on alarm 11, preset number 12-15, picture to
 * email 16, picture to SD 17, record to SD 18, picture to FTP 19, record to FTP 20, audio alarm
 * level 21, reserved 22-23, md_x 24-39, md_y 40-55, md_width 56-71, md_height 72-87.
 */
public class MSG_GET_ALARM_INFO_RESP {
	public final static int MY_LEN = 88;
	/**
	 * Sets the length of the four per-area arrays and the number of loop passes in setData; the
	 * layout fixes it at 4.
	 */
	private final static int MD_NUM = 4;
	byte bMDEnable[] = new byte[MD_NUM];			//移动侦测布防
	byte nMDSensitivity[] = new byte[MD_NUM];		//移动侦测灵敏度
	byte bInputAlarm = 0;							//输入报警布防
	byte nInputAlarmLevel = 0;						//输入报警电平
	byte bIOLinkageWhenAlarm = 0;					//报警时IO输出联动
	byte bPresetbitWhenAlarm = 0;					//报警时转到预置位
	int nPresetbit = 0;								//预置位
	byte bMailWhenAlarm = 0;						//报警时发邮件
	byte bSnapshotToSDWhenAlarm = 0;				//报警时抓图到SD卡
	byte bRecordToSDWhenAlarm = 0;					//报警时录像到SD卡
	byte bSnapshotToFTPWhenAlarm = 0;				//报警时抓图到FTP
	byte bRecordToFTPWhenAlarm = 0;					//报警时录像到FTP
	byte nAudioAlarmSensitivity = 0;				//声音报警灵敏度
	int md_x[] = new int[MD_NUM];
	int md_y[] = new int[MD_NUM];
	int md_width[] = new int[MD_NUM];
	int md_height[] = new int[MD_NUM];

	public MSG_GET_ALARM_INFO_RESP() {
	}

	/**
	 * A buffer shorter than MY_LEN is ignored and the values read before stay.
	 */
	public void setData(byte[] buf) {
		if (buf == null || buf.length < MY_LEN) {
			return;
		}
		// Cursor trace: the two 4-byte arrays bring it to 8, the four flag bytes to 12, the preset
		// int to 16, six bytes to 22, the reserved skip to 24, and four loops of 16 bytes to 88,
		// equal to MY_LEN. Any layout change must keep this sum and MY_LEN in step.
		int nPos = 0;
		System.arraycopy(buf, nPos, bMDEnable, 0, MD_NUM);
		nPos += MD_NUM;
		System.arraycopy(buf, nPos, nMDSensitivity, 0, MD_NUM);
		nPos += MD_NUM;
		bInputAlarm = buf[nPos++];
		nInputAlarmLevel = buf[nPos++];
		bIOLinkageWhenAlarm = buf[nPos++];
		bPresetbitWhenAlarm = buf[nPos++];
		nPresetbit = Convert.byteArrayToInt_Little(buf, nPos);
		nPos += 4;
		bMailWhenAlarm = buf[nPos++];
		bSnapshotToSDWhenAlarm = buf[nPos++];
		bRecordToSDWhenAlarm = buf[nPos++];
		bSnapshotToFTPWhenAlarm = buf[nPos++];
		bRecordToFTPWhenAlarm = buf[nPos++];
		nAudioAlarmSensitivity = buf[nPos++];
		// Skipping the two reserved bytes keeps md_x at offset 24; without it each rectangle value
		// would be read two bytes early.
		nPos += 2;
		for (int i = 0; i < MD_NUM; i++, nPos += 4) {
			md_x[i] = Convert.byteArrayToInt_Little(buf, nPos);
		}
		for (int i = 0; i < MD_NUM; i++, nPos += 4) {
			md_y[i] = Convert.byteArrayToInt_Little(buf, nPos);
		}
		for (int i = 0; i < MD_NUM; i++, nPos += 4) {
			md_width[i] = Convert.byteArrayToInt_Little(buf, nPos);
		}
		for (int i = 0; i < MD_NUM; i++, nPos += 4) {
			md_height[i] = Convert.byteArrayToInt_Little(buf, nPos);
		}
	}

	/**
	 * Any nonzero byte counts as armed; an index outside 0-3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean get_md_alarm(int index) {
		return bMDEnable[index] != 0;
	}

	public int get_md_level(int index) {
		// The mask reads the byte as unsigned, so 0xC8 (-56 as a byte) gives 200, not -56.
		return (int) nMDSensitivity[index] & 0x000000FF;
	}

	/**
	 * Returns the live array, so a later setData changes values the caller already holds.
	 */
	public int[] getmd_x() {
		return md_x;
	}

	public int[] getmd_y() {
		return md_y;
	}

	public int[] getmd_width() {
		return md_width;
	}

	public int[] getmd_height() {
		return md_height;
	}

	public boolean is_io_in_alarm() {
		return bInputAlarm != 0;
	}

	public boolean is_io_in_level() {
		return nInputAlarmLevel != 0;
	}

	public boolean is_io_out() {
		return bIOLinkageWhenAlarm != 0;
	}

	public boolean is_presetbit_alarm() {
		return bPresetbitWhenAlarm != 0;
	}

	/**
	 * This value is returned even when is_presetbit_alarm() is false, because the two are stored
	 * independently.
	 */
	public int get_presetbit() {
		return nPresetbit;
	}

	public boolean is_pic_to_email() {
		return bMailWhenAlarm != 0;
	}

	public boolean is_pic_to_sd() {
		return bSnapshotToSDWhenAlarm != 0;
	}

	public boolean is_record_to_sd() {
		return bRecordToSDWhenAlarm != 0;
	}

	public boolean is_pic_to_ftp() {
		return bSnapshotToFTPWhenAlarm != 0;
	}

	public boolean is_record_to_ftp() {
		return bRecordToFTPWhenAlarm != 0;
	}

	public int get_audio_level() {
		return (int) nAudioAlarmSensitivity & 0x000000FF;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("MSG_GET_ALARM_INFO_RESP{");
		for (int i = 0; i < MD_NUM; i++) {
			sb.append("md").append(i).append("=[").append(get_md_alarm(i)).append(',').append(get_md_level(i))
					.append(',').append(md_x[i]).append(',').append(md_y[i]).append(',').append(md_width[i])
					.append(',').append(md_height[i]).append("], ");
		}
		sb.append("io_in=").append(is_io_in_alarm()).append(", io_in_level=").append(is_io_in_level())
				.append(", io_out=").append(is_io_out()).append(", preset=").append(is_presetbit_alarm())
				.append('/').append(nPresetbit).append(", email=").append(is_pic_to_email())
				.append(", pic_sd=").append(is_pic_to_sd()).append(", rec_sd=").append(is_record_to_sd())
				.append(", pic_ftp=").append(is_pic_to_ftp()).append(", rec_ftp=").append(is_record_to_ftp())
				.append(", audio_level=").append(get_audio_level()).append('}');
		return sb.toString();
	}
}
