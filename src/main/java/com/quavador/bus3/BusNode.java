/*
 * Contract for a bus participant. The manager stops it on release and invokes the handler it
 * returns from getBcHandler for topic messages and calls.
 */
package com.quavador.bus3;

import com.quavador.dui.BusClient;

/**
 * BusNode 为bus的节点，用来接收消息和处理调用
 */
public interface BusNode{
	public abstract boolean stop();//结束此结点

	public abstract void onExit();

	public abstract void onJoin();

	public abstract BusClient.Handler getBcHandler();

	public abstract void onMessage(String topic, byte[]... objs) throws Exception;

	public abstract BusClient.RPCResult onCall(String rid, byte[]... obj)throws Exception;

	public abstract String getName();
}
