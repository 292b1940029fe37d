/*
 * Receives a decoded Result, which from scanBitmap can be null.
 */
package com.mimemex.zxing.lib;

import com.mimemex.zxing.lib.core.Result;

public interface OnCaptureResult {
	void onResult(Result result);
}
