package com.p2p;

/**
 * The camera's current wifi settings, in the field order of the wifi parameter block: enable,
 * SSID, channel, mode, auth type, WEP encryption, key format, default key, four WEP keys with
 * their bit lengths, and the WPA passphrase.
 */
public class WifiBean {
	String did = "";		//设备ID
	int enable = 0;
	String ssid = "";
	int channel = 0;
	int mode = 0;
	int authtype = 0;
	int encryp = 0;
	int keyformat = 0;
	int defkey = 0;
	String key1 = "";
	String key2 = "";
	String key3 = "";
	String key4 = "";
	int key1_bits = 0;
	int key2_bits = 0;
	int key3_bits = 0;
	int key4_bits = 0;
	String wpa_psk = "";

	public void setDid(String did) {
		this.did = did;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setAuthtype(int authtype) {
		this.authtype = authtype;
	}

	public void setEncryp(int encryp) {
		this.encryp = encryp;
	}

	public void setKeyformat(int keyformat) {
		this.keyformat = keyformat;
	}

	public void setDefkey(int defkey) {
		this.defkey = defkey;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}

	public void setKey3(String key3) {
		this.key3 = key3;
	}

	public void setKey4(String key4) {
		this.key4 = key4;
	}

	public void setKey1_bits(int key1_bits) {
		this.key1_bits = key1_bits;
	}

	public void setKey2_bits(int key2_bits) {
		this.key2_bits = key2_bits;
	}

	public void setKey3_bits(int key3_bits) {
		this.key3_bits = key3_bits;
	}

	public void setKey4_bits(int key4_bits) {
		this.key4_bits = key4_bits;
	}

	public void setWpa_psk(String wpa_psk) {
		this.wpa_psk = wpa_psk;
	}
}
