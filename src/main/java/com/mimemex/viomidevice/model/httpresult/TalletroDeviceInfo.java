package com.mimemex.viomidevice.model.httpresult;

public class TalletroDeviceInfo {

    public int mode;
    public String type;
    public String channel;
    public String gwID;//网关 ID
    public String devID;//设备 ID
    public String model;//型号
    public String battery;// 电池电量
    public String alarmState;
    public String devName;//设备名
    public String deviceState; //设备状态
    public String json;//原始的json串

    @Override
    public String toString() {
        // Returns the raw json unchanged, so it is null when json was never set.
        return json;
    }
}
