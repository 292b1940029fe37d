// Stand-in for TensorFlow Lite's tensor (the native engine can't load on a JVM): a shape.
package org.tensorflow.lite;

/** A tensor's shape. */
public final class Tensor {

    private final int[] shape;

    Tensor(int[] shape) {
        this.shape = shape;
    }

    /** The product of the dimensions. */
    public int numElements() {
        int n = 1;
        for (int d : shape) n *= d;
        return n;
    }
}
