// Stand-in for TensorFlow Lite's interpreter: the native engine can't load on a JVM.
// The members the voice-print code calls; the model buffer is kept but not run.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Runs a one-input, one-output float model. In place of the model's graph it computes a plain
 * embedding from the signal: the output row is split over equal segments of the input, each value
 * the mean energy (mean square) of its segment.
 */
public final class Interpreter implements AutoCloseable {

    /** Interpreter settings. */
    public static class Options {
        int numThreads = -1;

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }
    }

    private final ByteBuffer model;
    private Tensor input = new Tensor(new int[]{1, 1});

    public Interpreter(ByteBuffer model, Options options) {
        if (model == null || model.capacity() == 0) {
            throw new IllegalArgumentException("Model ByteBuffer should be a non-empty direct or mapped buffer");
        }
        this.model = model;
    }

    public void resizeInput(int index, int[] dims) {
        checkIndex(index);
        input = new Tensor(dims.clone());
    }

    public void allocateTensors() {
        checkOpen();
    }

    public Tensor getInputTensor(int index) {
        checkIndex(index);
        return input;
    }

    /** input: a FloatBuffer or float[] / float[][]; output: float[][] whose first row is filled. */
    public void run(Object input, Object output) {
        checkOpen();
        float[] signal = toFloats(input);
        float[] out = ((float[][]) output)[0];
        int n = signal.length;
        for (int k = 0; k < out.length; k++) {
            int from = (int) ((long) n * k / out.length), to = (int) ((long) n * (k + 1) / out.length);
            double sum = 0;
            for (int i = from; i < to; i++) sum += (double) signal[i] * signal[i];
            out[k] = to > from ? (float) (sum / (to - from)) : 0f;
        }
    }

    private float[] toFloats(Object input) {
        if (input instanceof FloatBuffer) {
            FloatBuffer b = ((FloatBuffer) input).duplicate();
            float[] a = new float[b.remaining()];
            b.get(a);
            return a;
        }
        if (input instanceof float[][]) return ((float[][]) input)[0];
        if (input instanceof float[]) return (float[]) input;
        throw new IllegalArgumentException("unsupported input type: " + input);
    }

    private boolean closed;

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }

    private void checkIndex(int index) {
        checkOpen();
        if (index != 0) throw new IllegalArgumentException("Invalid input Tensor index: " + index);
    }
}
