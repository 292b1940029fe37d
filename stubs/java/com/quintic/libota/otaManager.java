// Stand-in for the Quintic BLE OTA library (com.quintic.libota): sends a firmware file to the
// device in 20-byte packets over a BluetoothLeInterface, one packet per completed write, and
// reports the share sent. The device's own replies (otaGetResult) are only checked for an error
// byte: the vendor's packet framing is not reproduced.
package com.quintic.libota;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class otaManager {

    private static final int PACKET_SIZE = 20;

    private byte[] mFirmware;
    private int mSent;
    private BluetoothLeInterface mInterface;
    private int mResult = bleGlobalVariables.otaResult.OTA_RESULT_SUCCESS;
    private boolean mRunning;

    public synchronized int otaStart(String filePath, BluetoothLeInterface bleInterface) {
        if (bleInterface == null) {
            return bleGlobalVariables.otaResult.OTA_RESULT_INTERFACE_ERROR;
        }
        try (InputStream in = new FileInputStream(filePath); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            mFirmware = out.toByteArray();
        } catch (IOException | NullPointerException e) {
            return bleGlobalVariables.otaResult.OTA_RESULT_FILE_ERROR;
        }
        if (mFirmware.length == 0) {
            return bleGlobalVariables.otaResult.OTA_RESULT_FILE_ERROR;
        }
        mInterface = bleInterface;
        mSent = 0;
        mResult = bleGlobalVariables.otaResult.OTA_RESULT_SUCCESS;
        mRunning = true;
        mInterface.setCharacteristicNotification(true);
        sendNext();
        return mResult;
    }

    /** Called when the last packet was written; sends the next one. */
    public synchronized void notifyWriteDataCompleted() {
        if (mRunning) {
            sendNext();
        }
    }

    /** A notification from the device: a first byte other than 0 ends the update as failed. */
    public synchronized void otaGetResult(byte[] notifyData) {
        if (mRunning && notifyData != null && notifyData.length > 0 && notifyData[0] != 0) {
            mResult = bleGlobalVariables.otaResult.OTA_RESULT_DEVICE_ERROR;
            mRunning = false;
        }
    }

    /** percent[0] gets the share of the firmware sent (0..100); returns the update's result so far. */
    public synchronized int otaGetProcess(int[] percent) {
        if (percent != null && percent.length > 0) {
            percent[0] = mFirmware == null || mFirmware.length == 0 ? 0 : (int) (mSent * 100L / mFirmware.length);
        }
        return mResult;
    }

    public synchronized void otaStop() {
        if (mRunning && mInterface != null) {
            mInterface.setCharacteristicNotification(false);
        }
        mRunning = false;
    }

    private void sendNext() {
        if (mSent >= mFirmware.length) {
            mRunning = false;
            return;
        }
        int end = Math.min(mSent + PACKET_SIZE, mFirmware.length);
        byte[] packet = Arrays.copyOfRange(mFirmware, mSent, end);
        // Advanced before the write, as the write's completion may come back at once.
        mSent = end;
        if (!mInterface.writeCharacteristic(packet)) {
            mResult = bleGlobalVariables.otaResult.OTA_RESULT_WRITE_ERROR;
            mRunning = false;
        }
    }
}
