/*
 * Handles NLU engine callbacks for an NluSession. onInit marks the session initialised, and
 * onError forwards an errId/errMsg object. onResult parses the "ngram" object, resolves its skill
 * from the session's skill map, and forwards it together with the session context. Each of these
 * paths that finishes normally counts down the session's current latch, releasing the thread that
 * NluSession blocked in init, feedDui or feedNavi. A result that does not parse returns early
 * without counting down, so that wait lasts until its timeout.
 */
package com.quavador.asr;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.json.JsonBuilder;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.abslite.INluEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class NluListener implements INluEngine.OnNluListener {

    public final NluSession session;

    public NluListener(NluSession outer) {
        this.session = outer;
    }

    @Override
    public void onError(String errId, String error) {
        try {
            BusLogger.logFailure(NluSession.TAG, "onError", errId, error);

            if (session.getCallback() != null) {
                session.getCallback().onNluResult(null, null,
                        JsonBuilder.create()
                                .put("errId", errId)
                                .put("errMsg", error)
                                .build(),
                        session.buildContext());
            }

            // The latch is null if neither init nor a feed has created one yet, hence the check
            // before counting down.
            if (session.getInitLatch() != null) {
                session.getInitLatch().countDown();
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onInit() {
        try {
            BusLogger.debug(NluSession.TAG, "onInit");
            // The flag is set before the countdown, so calls made after the waiting thread resumes
            // already pass ensureInitialized.
            session.setInitialized(true);

            session.getInitLatch().countDown();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onResult(String result) {
        try {
            BusLogger.debugObjs(NluSession.TAG, "onResult", result);

            JSONObject json = JsonBuilder.parse(result);
            if (json == null) {
                BusLogger.logFailure(NluSession.TAG, "semantic error!");
                return;
            }
            JSONObject nluRet = json.optJSONObject("ngram");
            JSONObject semantics = nluRet.optJSONObject("semantics");
            JSONObject nluSkill;
            if (session.getSkillMap() != null && semantics != null) {
                String skillId = nluRet.optString("skillId");
                BusLogger.debugObjs(NluSession.TAG, "mNaviSkillId", session.getNaviSkillId(),
                        "skillId", skillId);
                // A result naming a skill selects that skill from the map and sends the request's
                // task to the engine, making the skill current.
                if (!TextUtils.isEmpty(skillId)) {
                    nluSkill = session.getSkillMap().get(skillId);
                    JSONObject request = semantics.optJSONObject("request");
                    String task = request.optString("task");
                    session.syncTask(nluSkill, task);
                    session.setCurSkillId(skillId);
                } else {
                    // Without a skillId the result is stamped with the navi skill id. When a
                    // built-in skill is loaded, its task table is used to write a task name into
                    // the request.
                    try {
                        nluRet.put("skillId", session.getNaviSkillId());
                        if (session.getBuiltinSkill() != null && session.hasBuiltinSkill()) {
                            session.addTask(nluRet, session.getBuiltinSkill());
                        }
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }

                    // The navi skill is looked up even in navi mode, so nluSkill is still reported
                    // while the current skill and engine task stay unchanged.
                    nluSkill = session.getSkillMap().get(session.getNaviSkillId());
                    if (!session.isNaviMode()) {
                        session.syncTask(nluSkill, "");
                        session.setCurSkillId(session.getNaviSkillId());
                    }
                }

                // nluSkill is null here when the skill map has no entry for the id.
                if (session.getCallback() != null) {
                    BusLogger.debug(NluSession.TAG, "");
                    session.getCallback().onNluResult(nluRet, nluSkill, null, session.buildContext());
                }
            } else {
                // A result without semantics, or one arriving before a skill map is set, is
                // reported as an error whose errMsg is the raw result text.
                if (session.getCallback() != null) {
                    BusLogger.debug(NluSession.TAG, "");
                    session.getCallback().onNluResult(null, null,
                            JsonBuilder.create()
                                    .put("errId", "")
                                    .put("errMsg", result)
                                    .build(),
                            session.buildContext());
                }
            }

            if (session.getInitLatch() != null) {
                session.getInitLatch().countDown();
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }
}
