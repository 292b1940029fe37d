package com.mimemex.devicelib.builder;

/**
 * @describe：所属设备类型
 */
public enum  DeviceType
{
    //Mimemex Face
    VIOFACE,
    //手机
    PHONE,
    //冰箱
    FRIDGE,
    //电视
    TV ,
    //镜子
    MIRROR,
    //homepad
    HOMEPAD
}
