/*
 * OkHttp callback for a task progress query: turns a network failure, an HTTP error, a nonzero
 * errno or unparsable JSON into an onTaskProcess error with progress 0, and on success stores the
 * returned progress in the engine's lasrSqlEntity, saves it through sqlDao, then reports it. Every
 * outcome reaches the engine's taskListener only if one is set.
 */
package com.quavador.dispatch;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.export.engines2.AICloudLASREngine;
import com.quavador.util.StringUtils2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class TaskProgressCallback implements Callback {

	public AICloudLASREngine engine;
	public String taskId;

	public TaskProgressCallback(AICloudLASREngine engine, String taskId) {
		this.engine = engine;
		this.taskId = taskId;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		Log.d("AICloudLASREngine", "queryTaskProcess onFailure " + e.getMessage());
		if (engine.taskListener != null) {
			engine.taskListener.onTaskProcess(taskId, 0, new AIError(
					70911, e.getMessage()));
		}
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// A body is read only when present; it can be consumed once, so the same string is logged
		// and passed to buildHttpError.
		if (!response.isSuccessful() || response.body() == null) {
			String detail = null;
			if (response.body() != null) {
				detail = response.body().string();
				StringUtils2.log(detail, "queryTaskProcess ", "AICloudLASREngine");
			}
			if (engine.taskListener != null) {
				engine.taskListener.onTaskProcess(taskId, 0, AICloudLASREngine.buildHttpError(response.code(), detail));
			}
			return;
		}
		String result = response.body().string();
		StringUtils2.log(result, "queryTaskProcess ", "AICloudLASREngine");
		// This try also wraps the database update and the listener calls, so an exception from any
		// of them is reported as error 74145.
		try {
			JSONObject resultObj = new JSONObject(result);
			// A missing errno becomes -1, so such a reply takes the error branch through
			// buildError(-1).
			int errId = resultObj.optInt("errno", -1);
			if (errId == 0) {
				JSONObject dataObj = resultObj.getJSONObject("data");
				int process = dataObj.getInt("progress");
				if (engine.lasrSqlEntity != null) {
					engine.lasrSqlEntity.setProgress(process);
					if (engine.sqlDao != null) {
						engine.sqlDao.update(engine.lasrSqlEntity);
					}
				} else {
					Log.d("AICloudLASREngine", "lasrSqlEntity is null");
				}
				if (engine.taskListener != null) {
					engine.taskListener.onTaskProcess(taskId, process, null);
				}
			} else {
				if (engine.taskListener != null) {
					engine.taskListener.onTaskProcess(taskId, 0, AICloudLASREngine.buildError(errId));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (engine.taskListener != null) {
				engine.taskListener.onTaskProcess(taskId, 0, new AIError(
						74145, "Json解析异常，返回结果不是一个json"));
			}
		}

	}

}
