package com.quavador.chunk;

public class AudioChunker {
}
