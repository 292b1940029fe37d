/*
 * Runnable that passes a stored init status to the ListenerHolder's listener through onInit,
 * skipping the call when no listener is held; the holder itself must not be null.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AILocalSevcEngine;

public final class InitNotifier implements Runnable {

	public AILocalSevcEngine.ListenerHolder listener;
	public int status;

	public InitNotifier(AILocalSevcEngine.ListenerHolder listener, int status) {
		this.listener = listener;
		this.status = status;
	}

	@Override
	public void run() {
		if (this.listener.listener != null) {
			this.listener.listener.onInit(this.status);
		}
	}
}
