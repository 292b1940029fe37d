/*
 * Runnable that reports a stored AIError to the listener inside a ListenerHolder when it runs, and
 * does nothing if that listener is null.
 */
package com.quavador.dispatch;

import com.quavador.AIError;
import com.quavador.export.engines2.AILocalSevcEngine;

public final class ErrorNotifier implements Runnable {

	public AIError error;
	public AILocalSevcEngine.ListenerHolder listener;

	public ErrorNotifier(AILocalSevcEngine.ListenerHolder listener,
			AIError error) {
		super();
		this.listener = listener;
		this.error = error;
	}

	@Override
	public void run() {
		if (this.listener.listener != null) {
			this.listener.listener.onError(this.error);
		}
	}
}
