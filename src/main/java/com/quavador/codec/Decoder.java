package com.quavador.codec;

public class Decoder {
}
