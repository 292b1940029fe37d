// Stand-in for the Qihoo IoT link SDK: how a cloud image is encrypted.
package com.qihoo.qiotlink.bean;

public enum Encrypt {
    NOENCRYPT, AES128, AES256
}
