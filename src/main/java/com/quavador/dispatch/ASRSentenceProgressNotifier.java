/*
 * Logs each sentence progress value, then hands it to the engine's progressListener if one is set.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AICloudASRSentenceEngine;
import com.quavador.util.StringUtils2;

public final class ASRSentenceProgressNotifier implements AICloudASRSentenceEngine.SentenceProgressCallback {

	public AICloudASRSentenceEngine engine;

	public ASRSentenceProgressNotifier(AICloudASRSentenceEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onProgress(int progress) {
		StringUtils2.log(progress, "process ", "AICloudASRSentenceEngine");
		// Read on every call, so a listener set after construction still receives updates.
		if (engine.progressListener != null) {
			engine.progressListener.onProgress(progress);
		}
	}
}
