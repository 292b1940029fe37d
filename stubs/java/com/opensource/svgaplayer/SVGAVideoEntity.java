// Stand-in for the SVGA player library (com.opensource.svgaplayer): a loaded animation file.
package com.opensource.svgaplayer;

/**
 * One loaded .svga animation: its name and the raw bytes of the file.
 */
public class SVGAVideoEntity {
    private final String name;
    private final byte[] data;

    SVGAVideoEntity(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }
}
