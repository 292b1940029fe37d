// Stand-in for the Aliyun LinkVisual media SDK: voice changer types.
package com.aliyun.iotx.linkvisual.media.audio;

public enum LiveIntercomVoiceType {
    Original, Uncle, Girl, Monster
}
