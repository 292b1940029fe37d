package com.quavador.decode;

public class AudioCache {
}
