package com.quavador.dds.libwakeup.bean;

public class WakeupWordIntent {
}
