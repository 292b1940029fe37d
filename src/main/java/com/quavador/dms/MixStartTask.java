package com.quavador.dms;

/**
 * A repeated session in dm mix: after the mix timeout the local dialog's output is published.
 */
public class MixStartTask implements Runnable {
    public final DmsNode.DmMix mix;

    public MixStartTask(DmsNode.DmMix mix) {
        this.mix = mix;
    }

    @Override
    public void run() {
        mix.publishLdmOutput();
    }
}
