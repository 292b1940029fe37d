package com.quavador.data;

public class ByteChunkQueue {
}
