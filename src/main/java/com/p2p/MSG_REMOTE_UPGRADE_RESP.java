/*
 * Reads a remote-upgrade result from byte 0 and the target firmware version from bytes 8-31,
 * skipping bytes 1-7. A buffer shorter than 32 bytes leaves both arrays zeroed.
 */
package com.p2p;

import java.util.Arrays;

public class MSG_REMOTE_UPGRADE_RESP 
{
	public final static  int MY_LEN = 24;
	public byte byt_nResult[] = new byte[1];//升级结果
	public byte byt_chWillUpg_SysFWVersion[] = new byte[24];//将要升级的系统版本号
	
	public MSG_REMOTE_UPGRADE_RESP(byte[] buf) 
	{
		Arrays.fill(byt_nResult, (byte) 0);
		Arrays.fill(byt_chWillUpg_SysFWVersion, (byte) 0);
		
		// 版本号从偏移8开始，需要完整读取
		if(buf.length < 8 + byt_chWillUpg_SysFWVersion.length){
			return;
		}
		int nPos = 0;
		System.arraycopy(buf, nPos, byt_nResult, 0, byt_nResult.length);
		nPos += 8;
		
		System.arraycopy(buf, nPos, byt_chWillUpg_SysFWVersion, 0, byt_chWillUpg_SysFWVersion.length);
	}

}
