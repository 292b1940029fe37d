/*
 * Holds alarm settings as plain mutable fields, each with one getter and one setter, and stores
 * values exactly as given with no range checks. Motion areas are split two ways: each area's armed
 * flag and level are separate byte fields, and the rectangles sit in four int arrays of length 4
 * indexed by area number. The did string starts empty rather than null, and every number starts at
 * 0.
 */
package com.p2p;

/**
 * Alarm settings of a camera as the screens keep them: four motion areas (armed flag, level and
 * rectangle each), input alarm, linkage and what is saved when an alarm fires. Filled from
 * MSG_GET_ALARM_INFO_RESP and handed to CamObj.setAlermBean, which sends them back to the camera.
 */
public class AlarmBean {
	String did = "";		//设备ID
	byte motion_armed0 = 0;		//移动侦测布防，区域0-3
	byte motion_armed1 = 0;
	byte motion_armed2 = 0;
	byte motion_armed3 = 0;
	/**
	 * Levels are signed bytes, so a level above 127 set through the byte setter reads back
	 * negative. For example, 200 is stored as -56, and a caller wanting 200 must mask the getter
	 * result with 0xFF.
	 */
	byte motion_sensitivity0 = 0;		//移动侦测灵敏度，区域0-3
	byte motion_sensitivity1 = 0;
	byte motion_sensitivity2 = 0;
	byte motion_sensitivity3 = 0;
	int input_armed = 0;		//输入报警布防
	int ioin_level = 0;		//输入报警电平
	int iolinkage = 0;		//报警时IO输出联动
	int alermpresetsit = 0;		//报警时转到的预置位，0不转
	int mail = 0;		//报警时发邮件
	int snapshot = 0;		//报警时抓图到SD卡
	int record = 0;		//报警时录像到SD卡
	int ftpsnapshot = 0;		//报警时抓图到FTP
	int ftprecord = 0;		//报警时录像到FTP
	int nAudioAlarmSensitivity = 0;		//声音报警灵敏度
	int upload_interval = 0;		//上传间隔(秒)
	/**
	 * The arrays are created once and never replaced; area i's rectangle is md_x[i], md_y[i],
	 * md_w[i], md_h[i].
	 */
	int md_x[] = new int[4];
	int md_y[] = new int[4];
	int md_w[] = new int[4];
	int md_h[] = new int[4];

	public String getDid() {
		return did;
	}

	/**
	 * null is stored as given, replacing the empty default.
	 */
	public void setDid(String did) {
		this.did = did;
	}

	public byte getMotion_armed0() {
		return motion_armed0;
	}

	public void setMotion_armed0(byte motion_armed0) {
		this.motion_armed0 = motion_armed0;
	}

	public byte getMotion_armed1() {
		return motion_armed1;
	}

	public void setMotion_armed1(byte motion_armed1) {
		this.motion_armed1 = motion_armed1;
	}

	public byte getMotion_armed2() {
		return motion_armed2;
	}

	public void setMotion_armed2(byte motion_armed2) {
		this.motion_armed2 = motion_armed2;
	}

	public byte getMotion_armed3() {
		return motion_armed3;
	}

	public void setMotion_armed3(byte motion_armed3) {
		this.motion_armed3 = motion_armed3;
	}

	public byte getMotion_sensitivity0() {
		return motion_sensitivity0;
	}

	public void setMotion_sensitivity0(byte motion_sensitivity0) {
		this.motion_sensitivity0 = motion_sensitivity0;
	}

	public byte getMotion_sensitivity1() {
		return motion_sensitivity1;
	}

	public void setMotion_sensitivity1(byte motion_sensitivity1) {
		this.motion_sensitivity1 = motion_sensitivity1;
	}

	public byte getMotion_sensitivity2() {
		return motion_sensitivity2;
	}

	public void setMotion_sensitivity2(byte motion_sensitivity2) {
		this.motion_sensitivity2 = motion_sensitivity2;
	}

	public byte getMotion_sensitivity3() {
		return motion_sensitivity3;
	}

	public void setMotion_sensitivity3(byte motion_sensitivity3) {
		this.motion_sensitivity3 = motion_sensitivity3;
	}

	public int getInput_armed() {
		return input_armed;
	}

	public void setInput_armed(int input_armed) {
		this.input_armed = input_armed;
	}

	public int getIoin_level() {
		return ioin_level;
	}

	public void setIoin_level(int ioin_level) {
		this.ioin_level = ioin_level;
	}

	public int getIolinkage() {
		return iolinkage;
	}

	public void setIolinkage(int iolinkage) {
		this.iolinkage = iolinkage;
	}

	public int getAlermpresetsit() {
		return alermpresetsit;
	}

	public void setAlermpresetsit(int alermpresetsit) {
		this.alermpresetsit = alermpresetsit;
	}

	public int getMail() {
		return mail;
	}

	public void setMail(int mail) {
		this.mail = mail;
	}

	public int getSnapshot() {
		return snapshot;
	}

	public void setSnapshot(int snapshot) {
		this.snapshot = snapshot;
	}

	public int getRecord() {
		return record;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public int getFtpsnapshot() {
		return ftpsnapshot;
	}

	public void setFtpsnapshot(int ftpsnapshot) {
		this.ftpsnapshot = ftpsnapshot;
	}

	public int getFtprecord() {
		return ftprecord;
	}

	public void setFtprecord(int ftprecord) {
		this.ftprecord = ftprecord;
	}

	public int getnAudioAlarmSensitivity() {
		return nAudioAlarmSensitivity;
	}

	public void setnAudioAlarmSensitivity(int nAudioAlarmSensitivity) {
		this.nAudioAlarmSensitivity = nAudioAlarmSensitivity;
	}

	public int getUpload_interval() {
		return upload_interval;
	}

	public void setUpload_interval(int upload_interval) {
		this.upload_interval = upload_interval;
	}

	/**
	 * Returns the live array, not a copy, so writes into it change this bean, and later setmd_x
	 * calls show through it.
	 */
	public int[] getmd_x() {
		return md_x;
	}

	/**
	 * Writes into the existing array in place, so all four areas must be given in one call; to
	 * change area 2 only, pass the current values of areas 0, 1 and 3.
	 */
	public void setmd_x(int x0, int x1, int x2, int x3) {
		md_x[0] = x0;
		md_x[1] = x1;
		md_x[2] = x2;
		md_x[3] = x3;
	}

	public int[] getmd_y() {
		return md_y;
	}

	/**
	 * Same in-place rule as setmd_x, for the vertical positions.
	 */
	public void setmd_y(int y0, int y1, int y2, int y3) {
		md_y[0] = y0;
		md_y[1] = y1;
		md_y[2] = y2;
		md_y[3] = y3;
	}

	public int[] getmd_w() {
		return md_w;
	}

	public void setmd_w(int w0, int w1, int w2, int w3) {
		md_w[0] = w0;
		md_w[1] = w1;
		md_w[2] = w2;
		md_w[3] = w3;
	}

	public int[] getmd_h() {
		return md_h;
	}

	/**
	 * The array keeps its length of 4; nothing checks that width or height fit the picture.
	 */
	public void setmd_h(int h0, int h1, int h2, int h3) {
		md_h[0] = h0;
		md_h[1] = h1;
		md_h[2] = h2;
		md_h[3] = h3;
	}
}
