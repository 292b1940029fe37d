/*
 * Builds a zero-filled 472-byte firmware-upgrade request that holds FTP server details, firmware
 * metadata and the file size. Strings are encoded with the platform default charset and copied
 * into fixed slots without terminators: IP 0-63, port 64-67, user 72-103, password 104-135,
 * version 136-159, build time 160-183, CRC 184-215 and server path 216-343. The file size sits at
 * 344-347.
 */
package com.p2p;

import com.utility.Convert;

import java.util.Arrays;

public class MSG_REMOTE_UPGRADE_REQ {

	public static int MY_LEN = 472;


	public static byte[] toBytes(String ftpip,
	int ftpport,
	String username,
	String password,
	String fw_version,
	String fw_built_time,
	String crc_value,
	String fw_path_onServ,int nFileSize ) 	
	{
		//赋值
		byte[] buf = new byte[MY_LEN];
		Arrays.fill(buf, (byte) 0);

		byte[] ftpipbytes = ftpip.getBytes();
		byte[] ftpportbytes = Convert.intToByteArray_Little(ftpport);		
		byte[] usernamebytes = username.getBytes();		
		byte[] passwordbytes = password.getBytes();		
		byte[] fw_versionbytes = fw_version.getBytes();		
		byte[] fw_built_timebytes = fw_built_time.getBytes();		
		byte[] crc_valuebytes = crc_value.getBytes();		
		byte[] fw_path_onServbytes = fw_path_onServ.getBytes();

		// A string longer than its slot spills into the next field, and one that runs past byte
		// 471 throws ArrayIndexOutOfBoundsException.
		System.arraycopy(ftpipbytes, 0, buf, 0, ftpipbytes.length);
		System.arraycopy(ftpportbytes, 0, buf, 64, ftpportbytes.length);
		System.arraycopy(usernamebytes, 0, buf, 64+8, usernamebytes.length);
		System.arraycopy(passwordbytes, 0, buf, 64+40, passwordbytes.length);
		System.arraycopy(fw_versionbytes, 0, buf, 64+72, fw_versionbytes.length);
		System.arraycopy(fw_built_timebytes, 0, buf, 64+96, fw_built_timebytes.length);
		System.arraycopy(crc_valuebytes, 0, buf, 64+120, crc_valuebytes.length);
		System.arraycopy(fw_path_onServbytes, 0, buf, 64+152, fw_path_onServbytes.length);
		
		byte[] nFileSizebyte = Convert.intToByteArray_Little(nFileSize);
		System.arraycopy(nFileSizebyte, 0, buf, 344, nFileSizebyte.length);

		return buf;
	}

}
