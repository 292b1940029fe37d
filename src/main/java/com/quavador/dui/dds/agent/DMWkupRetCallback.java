package com.quavador.dui.dds.agent;

import org.json.JSONObject;

/**
 * 唤醒结果回调
 */
public interface DMWkupRetCallback {

	/**
	 * @param message
	 *            消息体
	 * @return JSONObject 回调结果
	 */
	JSONObject onDMWkupRetCallback(JSONObject message);
}
