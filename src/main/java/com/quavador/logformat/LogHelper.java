package com.quavador.logformat;

public class LogHelper {
}
