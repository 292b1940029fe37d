package com.quavador.libbase.export.bean;

public class VprintIntent {
}
