package com.quavador.libcomm.bean.vprint;

public class VprintCfg {
}
