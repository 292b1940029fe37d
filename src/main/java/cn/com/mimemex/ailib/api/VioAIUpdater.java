package cn.com.mimemex.ailib.api;

import cn.com.mimemex.ailib.viodui.spi.VioDuiUpdater;

public abstract class VioAIUpdater {
    public static VioAIUpdater getInstance() {
        // Throws NullPointerException if no platform has been set yet. Any platform other than
        // QUAVADORDui gets null.
        if(VioAI.getPlatform().equals(AIPlatform.QUAVADORDui)){
            return VioDuiUpdater.getVioDuiUpdater();
        }
        return null;
    }
    public abstract void checkResourceUpdate(VioAIUpdateListener mimemexAIUpdateListener);
    public abstract void closeResourceUpdate();
    public abstract void setUpdateListener(VioAIUpdateListener mimemexAIUpdateListener);

}
