// Stand-in for the SVGA player library (com.opensource.svgaplayer): a frame range to play.
package com.opensource.svgaplayer;

/**
 * The frames [location, location + length) of an animation.
 */
public class SVGARange {
    private final int location;
    private final int length;

    public SVGARange(int location, int length) {
        this.location = location;
        this.length = length;
    }

    public int getLocation() {
        return location;
    }

    public int getLength() {
        return length;
    }
}
