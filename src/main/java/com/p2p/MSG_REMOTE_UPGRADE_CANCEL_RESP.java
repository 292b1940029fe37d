/*
 * Keeps only the remote-upgrade cancel result, which is read from buffer byte 0.
 */
package com.p2p;

public class MSG_REMOTE_UPGRADE_CANCEL_RESP {
	byte  nResult ;		
	byte reserve[] = new  byte[7];
	public MSG_REMOTE_UPGRADE_CANCEL_RESP(byte[] buf) {
		nResult = buf[0];
	}

	public int getnResult() {
		return nResult;
	}


}
