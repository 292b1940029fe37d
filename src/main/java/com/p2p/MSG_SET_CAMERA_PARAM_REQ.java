/*
 * Builds 116-byte camera-setting requests with little-endian integers, in three variants. The
 * first sends image settings with one OSD int, the second sends image settings plus separate OSD
 * flags and an OSD name, and the third sends the OSD part alone. Each variant leaves untouched
 * bytes at zero, so any field a variant does not write is sent as zero.
 */
package com.p2p;

import com.utility.Convert;

import java.util.Arrays;

public class MSG_SET_CAMERA_PARAM_REQ {
	public final static  int MY_LEN = 116;
	byte bOSD_byte[] = new byte[4] ; //实际占4

	public static byte[] getBytes(	int nResolution,	//分辨率
		int nBright,		//亮度
		int nContrast,	//对比度
		int nSaturation,	//饱和度
		int bOSD,
		int nMode,
		int nFlip,
		int nIRLed,
		int nMICVolume,
		int nSPKVolume,
		int nBitMaskToSet)//位掩码，用于决定参数中哪些是要设置的
	{
		//赋值
		byte[] buf = new byte[MY_LEN];
		Arrays.fill(buf, (byte) 0);
		
		byte[] nResolution_byte = Convert.intToByteArray_Little(nResolution);		
		System.arraycopy(nResolution_byte, 0, buf, 0, nResolution_byte.length);
		
		byte[] nBright_byte = Convert.intToByteArray_Little(nBright);
		System.arraycopy(nBright_byte, 0, buf, 4, nBright_byte.length);
		
		byte[] nContrast_byte = Convert.intToByteArray_Little(nContrast);
		System.arraycopy(nContrast_byte, 0, buf, 8, nContrast_byte.length);
		
		byte[] nSaturation_byte = Convert.intToByteArray_Little(nSaturation);
		// Saturation is written at 16, not 12, so bytes 12-15 stay zero.
		System.arraycopy(nSaturation_byte, 0, buf, 16, nSaturation_byte.length);
		
		byte[] bOSD_byte = Convert.intToByteArray_Little(bOSD);
		System.arraycopy(bOSD_byte, 0, buf, 20, bOSD_byte.length);
		
		byte[] nMode_byte = Convert.intToByteArray_Little(nMode);
		System.arraycopy(nMode_byte, 0, buf, 24, nMode_byte.length);
		
		byte[] nFlip_byte = Convert.intToByteArray_Little(nFlip);
		System.arraycopy(nFlip_byte, 0, buf, 28, nFlip_byte.length);
		
		byte[] nIRLed_byte = Convert.intToByteArray_Little(nIRLed);
		// Writes bytes 40-43, and the MIC and speaker writes below overlap it, so the order of
		// these writes matters.
		System.arraycopy(nIRLed_byte, 0, buf, 40, nIRLed_byte.length);
		
		byte[] nMICVolume_byte = Convert.intToByteArray_Little(nMICVolume);
		System.arraycopy(nMICVolume_byte, 0, buf, 42, nMICVolume_byte.length);
		
		byte[] nSPKVolume_byte = Convert.intToByteArray_Little(nSPKVolume);
		// This write covers bytes 43-46 and comes last, so only bytes 40-41 of nIRLed and byte 42
		// of nMICVolume survive; nMICVolume 300 (0x012C), for example, leaves 0x2C at 42.
		System.arraycopy(nSPKVolume_byte, 0, buf, 43, nSPKVolume_byte.length);
		
		byte[] nBitMaskToSet_byte = Convert.intToByteArray_Little(nBitMaskToSet);
		System.arraycopy(nBitMaskToSet_byte, 0, buf, 52, nBitMaskToSet_byte.length);
		
		return buf;
	}
	
	/**
	 * Uses the same image offsets as the first variant, but bytes 20-22 carry three single-byte
	 * OSD flags, MIC and speaker are not written, and the OSD name starts at 56.
	 */
	public static byte[] getBytes(	int nResolution,	//分辨率
		int nBright,		//亮度
		int nContrast,	//对比度
		int nSaturation,	//饱和度
		int nMode,
		int nFlip,
		int nIRLed,
		int nBitMaskToSet,//位掩码，用于决定参数中哪些是要设置的
		int osdShowName,
		int osdShowTime,
		int osdTemHumi,
		String chOSDName)
	{
		//赋值
		byte[] buf = new byte[MY_LEN];
		Arrays.fill(buf, (byte) 0);
		
		byte[] nResolution_byte = Convert.intToByteArray_Little(nResolution);		
		System.arraycopy(nResolution_byte, 0, buf, 0, nResolution_byte.length);
		
		byte[] nBright_byte = Convert.intToByteArray_Little(nBright);
		System.arraycopy(nBright_byte, 0, buf, 4, nBright_byte.length);
		
		byte[] nContrast_byte = Convert.intToByteArray_Little(nContrast);
		System.arraycopy(nContrast_byte, 0, buf, 8, nContrast_byte.length);
		
		byte[] nSaturation_byte = Convert.intToByteArray_Little(nSaturation);
		System.arraycopy(nSaturation_byte, 0, buf, 16, nSaturation_byte.length);
		
		// Each OSD flag keeps only its low byte, and time goes to byte 20 before name at byte 21,
		// unlike the parameter order.
		buf[20] = (byte)osdShowTime;
		buf[21] = (byte)osdShowName;
		buf[22] = (byte)osdTemHumi;
		
		byte[] nMode_byte = Convert.intToByteArray_Little(nMode);
		System.arraycopy(nMode_byte, 0, buf, 24, nMode_byte.length);
		
		byte[] nFlip_byte = Convert.intToByteArray_Little(nFlip);
		System.arraycopy(nFlip_byte, 0, buf, 28, nFlip_byte.length);

		byte[] nIRLed_byte = Convert.intToByteArray_Little(nIRLed);
		System.arraycopy(nIRLed_byte, 0, buf, 40, nIRLed_byte.length);
		
		byte[] nBitMaskToSet_byte = Convert.intToByteArray_Little(nBitMaskToSet);
		System.arraycopy(nBitMaskToSet_byte, 0, buf, 52, nBitMaskToSet_byte.length);
		
		// The name is encoded in the default charset with no terminator, and slot 56-115 holds 60
		// bytes, so a longer name throws ArrayIndexOutOfBoundsException.
		byte[] OSDbuf = chOSDName.getBytes();
		System.arraycopy(OSDbuf, 0, buf, 56, OSDbuf.length);

		return buf;
	}
	
	/**
	 * Only the OSD flags at bytes 20-22 and the name at 56 are set, so every image field and the
	 * bitmask at 52 go out as zero.
	 */
	public static byte[] getBytes(
		int osdShowName,
		int osdShowTime,
		int osdTemHumi,
		String chOSDName
		)
	{
		//赋值
		byte[] buf = new byte[MY_LEN];
		
		buf[20] =(byte)osdShowTime;
		buf[21] =(byte)osdShowName;
		buf[22] =(byte)osdTemHumi;
		
		byte[] OSDbuf = chOSDName.getBytes();
		
		System.arraycopy(OSDbuf, 0, buf, 56, OSDbuf.length);
		
		return buf;
	}
	
}
