/*
 * Thread names, each prefixed with "dds-". BusManager names its worker thread busManagerThread and
 * recognizes that thread by this name.
 */
package com.quavador.bus3;

public interface ThreadNames {

    String threadPrefix = "dds-";

    String busManagerThread = threadPrefix + "BusManager";

    String ldmThread = threadPrefix + "Ldm";

    String agentThread = threadPrefix + "Agent";

    String recorderThread = threadPrefix + "recorder";

    String ddsWorkerThread = threadPrefix + "DDSWorker";

    String pcmUtilThread = threadPrefix + "PcmUtil";

    String tokenManagerThread = threadPrefix + "TokenManager";
}
