package com.quavador.dms;

public abstract class DmEngine {
}
