package com.mimemex.viomidevice.model.httpresult;

/**
 * One gateway of the mall's gateway list (parsed with Gson): its id, name, model, channel
 * (manufacturer) and online flag ("1" = online).
 */
public class GatewayInfoFBee {

    private String gwId;
    private String gwName;
    private String model;
    private String channel;
    private String online;

    public String getGwId() {
        return gwId;
    }

    public String getGwName() {
        return gwName;
    }

    public String getModel() {
        return model;
    }

    public String getChannel() {
        return channel;
    }

    public String getOnline() {
        return online;
    }

    @Override
    public String toString() {
        return "GatewayInfoFBee{gwId='" + gwId + "', gwName='" + gwName + "', model='" + model
                + "', channel='" + channel + "', online='" + online + "'}";
    }
}
