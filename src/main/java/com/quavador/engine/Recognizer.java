package com.quavador.engine;

public class Recognizer {
}
