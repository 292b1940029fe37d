/*
 * Bridges a kernel config callback to the handler's listener: on success the config bytes become
 * trimmed text that is logged and handed to onConfig.
 */
package com.quavador.callback2;

import com.quavador.kernel.Sspe;
import com.quavador.util.StringUtils2;

public final class ConfigCallback implements Sspe.config_callback {
    public KernelConfigHandler handler;


    public ConfigCallback(KernelConfigHandler kernelConfigHandler){
        this.handler = kernelConfigHandler;
    }

    @Override
    public final int run(int olderr, byte[] configbuff, int bufflen) {
        if (olderr == 0) {
            // trim also drops trailing NUL characters.
            String str = new String(configbuff).trim();

            StringUtils2.logDebug(str, "configCallback config: ", "FespxKernel");

            KernelConfigHandler.getListener(this.handler).onConfig(str);

        }
        return 0;
    }
}
