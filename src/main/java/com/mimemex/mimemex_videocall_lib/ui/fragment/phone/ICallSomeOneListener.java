package com.mimemex.mimemex_videocall_lib.ui.fragment.phone;

import java.util.ArrayList;

/**
 * 拨叫设备的监听器
 */
public interface ICallSomeOneListener
{
    /**
     * 拨叫设备
     * @param deviceDidList 设备did列表，长度为1时即为单个设备
     */
    void onCallSomeOne(ArrayList<String> deviceDidList);
}
