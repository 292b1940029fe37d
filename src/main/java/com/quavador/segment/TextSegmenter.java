package com.quavador.segment;

public class TextSegmenter {
}
