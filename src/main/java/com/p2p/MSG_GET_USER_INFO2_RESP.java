/*
 * Decodes a fixed 584-byte account-list response into header values and up to eight USER_INFO
 * records. The header gives the count at byte 0, the role ID at byte 1, the add/delete flag at
 * byte 2 and the current account ID at bytes 4-7 (little-endian), and 72-byte records follow it. A
 * shorter buffer leaves every number at zero and every slot null.
 */
package com.p2p;

import com.utility.Convert;

public class MSG_GET_USER_INFO2_RESP 
{
	private final static int  MAX_NUM_USER_INFO = 8;
	// 8字节头 + 每个帐号(用户名32 + 密码32 + 权限ID 4 + 帐号id 4)
	public final static int MY_LEN = 8+(32+32+4+4)*MAX_NUM_USER_INFO;
	int nUserNum = 0;					//用户数
	int nCurRoleID = 0;					//当前帐号对应的权限ID	
	int nCanAddDel = 0;					  //是否能增加、删除帐号
	int nCurUserID = 0;			//当前帐号id	
	USER_INFO arrUserInfo[] = new USER_INFO[MAX_NUM_USER_INFO];	//帐号列表
	
	public MSG_GET_USER_INFO2_RESP (byte[] buf) {
		if(buf.length < MY_LEN){
			return;
		}
		int nIndex =0;
		
		// The count is read as an unsigned byte and capped at eight, so 0xC8 (200) gives 8; slots
		// from nUserNum upward stay null.
		nUserNum   =Math.min((int) buf[0]&0x000000FF, MAX_NUM_USER_INFO);
		nCurRoleID =(int) buf[1]&0x000000FF ;
		nCanAddDel =(int) buf[2]&0x000000FF ;
		nIndex+=4;
		nCurUserID = Convert.byteArrayToInt_Little(buf, nIndex);
		nIndex+=4;
		// Record i starts at 8 + 72*i, so record 1 starts at 80: a 32-byte name, a 32-byte
		// password, a 4-byte role ID and a 4-byte account ID.
		for(int i=0; i<nUserNum; i++){
			arrUserInfo[i] = new USER_INFO();
			
			String strUserName = Convert.bytesToString(buf, nIndex);
			nIndex +=32;
			arrUserInfo[i].setUserName(strUserName);
			
			String strUserPwd = Convert.bytesToString(buf, nIndex);
			nIndex +=32;
			arrUserInfo[i].setUserPwd(strUserPwd);			
			
			arrUserInfo[i].nUserRoleID=Convert.byteArrayToInt_Little(buf, nIndex);			//权限ID	
			nIndex +=4;
			arrUserInfo[i].nUserID=Convert.byteArrayToInt_Little(buf, nIndex);			//帐号id
			nIndex +=4;
			
			System.out.println("MSG_GET_USER_INFO2_RESP i=" + i + ",nPos=" + nIndex); 
		}
	}
	
	public int getnUserNum() {
		return nUserNum;
	}	
	public int getnCurRoleID() {
		return nCurRoleID;
	}
	public USER_INFO[] getArrUserInfo(){
		return arrUserInfo;
	}
	public int getnCurUserID(){
		return nCurUserID;
	}
	public int getnCanAddDel(){
		return nCanAddDel;
	}
	public void setnCanAddDel(int nCanAddDel){
		this.nCanAddDel=nCanAddDel;
	}
	
}
