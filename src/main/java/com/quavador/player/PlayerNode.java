/*
 * Bus node named local_player. On joining it subscribes to player.ctrl and player.setvolume and
 * publishes its current state with an empty second argument. Incoming topics are only logged, and
 * every call gets a null result.
 */
package com.quavador.player;

import android.content.Context;

import com.quavador.bus.PlayerEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSConfig;

/**
 * The audio player node: plays what "player.ctrl" asks for and reports its state on
 * local_player.state. Created first by the bootloader, before the recorder.
 */
public class PlayerNode extends BaseNode {
    public static final String TAG = "PlayerNode";
    public final Context context;
    public final DDSConfig config;
    /**
     * Read only in onJoin, so the state published at join is whatever this public field holds
     * then, "idle" unless it was set beforehand.
     */
    public String state = "idle";

    public PlayerNode(Context context, DDSConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public String getName() {
        return "local_player";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        bc.subscribe("player.ctrl", "player.setvolume");
        PlayerEvents.publishPlayerState(bc, state, "");
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        // Only the topic is logged; nothing in this method acts on player.ctrl or
        // player.setvolume.
        BusLogger.debug(TAG, "onMessage " + topic);
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        // Returns null for any method and any arguments.
        return null;
    }
}
