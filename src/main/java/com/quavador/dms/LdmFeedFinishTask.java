package com.quavador.dms;

/**
 * The dm mix waited its timeout for the cloud after the local dialog had its output: the local
 * output is published.
 */
public class LdmFeedFinishTask implements Runnable {
    public final DmsNode.DmMix mix;

    public LdmFeedFinishTask(DmsNode.DmMix mix) {
        this.mix = mix;
    }

    @Override
    public void run() {
        mix.publishLdmOutput();
    }
}
