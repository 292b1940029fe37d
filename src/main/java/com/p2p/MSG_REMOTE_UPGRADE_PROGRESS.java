/*
 * Copies a remote-upgrade progress report: device ID at bytes 0-23, target firmware version at
 * 24-47, status at 48-51 and progress at 52-55, so the buffer needs at least 56 bytes. The getters
 * decode these raw copies on each call and read integers as little-endian.
 */
package com.p2p;

import com.utility.Convert;

public class MSG_REMOTE_UPGRADE_PROGRESS 
{
	byte byt_chDID[] = new byte[24];//设备ID
	E_UPG_STATUS nStatus[] = new E_UPG_STATUS[1];			//升级状态
	byte byt_nProgress[] = new byte[4];//升级进度信息
	byte byt_chWillUpg_SysFWVersion[] = new byte[24];//将要升级的系统版本号
	byte status[] = new byte[4];
	public MSG_REMOTE_UPGRADE_PROGRESS(byte[] buf) 
	{
		int nPos = 0;
		System.arraycopy(buf, nPos, byt_chDID, 0, byt_chDID.length);
		nPos += byt_chDID.length;
		
		System.arraycopy(buf, nPos, byt_chWillUpg_SysFWVersion, 0, byt_chWillUpg_SysFWVersion.length);
		nPos += byt_chWillUpg_SysFWVersion.length;	
		
		System.arraycopy(buf, nPos, status, 0, status.length);
		nPos += status.length;
		
		System.arraycopy(buf, nPos, byt_nProgress, 0, byt_nProgress.length);
	}
	
	public String getByt_chDID() {
		return Convert.bytesToString(byt_chDID, 0);
	}
	public int getnStatus() {
		// Bytes 01 00 00 00 at offset 48 give status 1.
		return Convert.byteArrayToInt_Little(status);
	}
	public int getByt_nProgress() {
		return Convert.byteArrayToInt_Little(byt_nProgress);
	}
	public String getByt_chWillUpg_SysFWVersion() {
		return Convert.bytesToString(byt_chWillUpg_SysFWVersion, 0);
	}

}
