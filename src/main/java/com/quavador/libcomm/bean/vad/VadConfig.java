package com.quavador.libcomm.bean.vad;

public class VadConfig {
}
