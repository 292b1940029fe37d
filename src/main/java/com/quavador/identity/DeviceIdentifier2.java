/*
 * Returns one device identifier per app install, cached in a static field and stored in a hidden
 * file in the app's files directory. On first use it derives a UUID from the telephony device ID
 * when phone-state permission is granted, otherwise from ANDROID_ID, otherwise at random. It
 * writes that UUID to the file and then reads the file back.
 */
package com.quavador.identity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 唯一设备码生成工具类
 */
public class DeviceIdentifier2 {

	public static String identifier;

	public static String getIdentifier(Context context) {
		if (identifier == null) {
			// Checked again inside the class lock so that only one thread creates the file, while
			// later calls skip the lock.
			synchronized (DeviceIdentifier2.class) {
				if (identifier == null) {
					File installation = new File(context.getFilesDir(), ".DuiIdentifier");
					try {
						if (!installation.exists()) {
							boolean hasPhonePermission = false;
							// Q and above check the privileged permission; M through P check
							// READ_PHONE_STATE; below M there are no runtime permission checks, so
							// it is treated as granted.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								hasPhonePermission = context.checkSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
							} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								hasPhonePermission = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
							} else {
								hasPhonePermission = true;
							}
							UUID uuid;
							if (hasPhonePermission) {
								TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
								String deviceId = null;
								// Before API 26 getDeviceId is used; from 26 it is getImei,
								// falling back to getMeid when that is null.
								if (Build.VERSION.SDK_INT < 26) {
									deviceId = tm.getDeviceId();
								} else {
									deviceId = tm.getImei();
									if (deviceId == null) {
										deviceId = tm.getMeid();
									}
								}
								if (deviceId == null || deviceId.trim().length() == 0) {
									String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
									// A null ANDROID_ID, or one equal to the excluded constant,
									// yields a random UUID that persists only through the file.
									if (androidId != null && !androidId.equals("9774d56d682e549c")) {
										uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
									} else {
										uuid = UUID.randomUUID();
									}
								} else {
									uuid = UUID.nameUUIDFromBytes(deviceId.getBytes());
								}
							} else {
								String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
								if (androidId != null && !androidId.equals("9774d56d682e549c")) {
									uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
								} else {
									uuid = UUID.randomUUID();
								}
							}
							FileOutputStream out = new FileOutputStream(installation);
							try {
								out.write(uuid.toString().getBytes());
							} finally {
								out.close();
							}
						}
						// Runs on both paths, so the result is the file's text and not the UUID
						// held in memory.
						RandomAccessFile raf = new RandomAccessFile(installation, "r");
						byte[] bytes = new byte[(int) raf.length()];
						raf.readFully(bytes);
						raf.close();
						identifier = new String(bytes);
					} catch (Exception e) {
						// Any failure is rethrown unchecked and identifier stays null, so a later
						// call tries again.
						throw new RuntimeException(e);
					}
				}
			}
		}
		return identifier;
	}
}
