package com.quavador.logtext;

public class LogText {
}
