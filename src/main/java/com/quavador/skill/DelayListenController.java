/*
 * Tracks the skill currently active in the dialog so that start-skill, prepare-end-skill and
 * end-skill messages are published for delayed listening. handleSkillData publishes start once for
 * each new non-empty skillId. When endSkillDm is set, it switches currentSkillId to the
 * EMPTY_SKILL_ID marker and publishes prepare-end. isDelayState is true while that marker is set
 * and the feature is on. onDialogStart either enters the marker state or resets the id so the next
 * start is published again. USE_DELAY_LISTENING is read once, in the constructor.
 */
package com.quavador.skill;

import android.text.TextUtils;

import com.quavador.common.ConstantsHelper;
import com.quavador.config2.PlayerConfig;
import com.quavador.bus.DialogTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils2;

import org.json.JSONObject;

/**
 * 收音延时相关逻辑，发布技能开始、技能准备结束、技能结束的总线消息
 */
public class DelayListenController {
    public static final String TAG = ConstantsHelper.getTag("DelayListening");

    /**
     * Marker stored in currentSkillId after prepare-end is sent; isDelayState tests for exactly
     * this value.
     */
    public static final String EMPTY_SKILL_ID = "EMPTY_SKILL_ID_IN_DIALOG";
    public String currentSkillId = null;

    public boolean useDelayListening;
    public BusClient busClient;

    public DelayListenController(BusClient busClient) {
        this.busClient = busClient;
        useDelayListening = PlayerConfig.getInstance().getBoolean("USE_DELAY_LISTENING");
        BusLogger.debug(TAG, "USE_DELAY_LISTENING = " + useDelayListening);
    }

    private void startSkill(String skillId) {
        BusLogger.debug(TAG, "doStartSkill skillId = " + skillId + ", mCurrentSkillId = "
                + currentSkillId);
        // A repeated skillId publishes nothing. After the marker is set, any real id differs from
        // it, so start is published again.
        if (!TextUtils.isEmpty(skillId) && !TextUtils.equals(skillId, currentSkillId)) {
            currentSkillId = skillId;
            if (!useDelayListening) {
                return;
            }
            if (null != busClient) {
                BusLogger.debug(TAG, "send StartSkill...");
                DialogTopicUtil.publishDialogStartSkillDm(busClient, true);
            }
        }
    }

    public void handleSkillData(JSONObject dataObj) {
        if (!useDelayListening) {
            BusLogger.verbose(TAG, "USE_DELAY_LISTENING is false, return...");
            return;
        }
        String skillId = StringUtils2.optLogged(dataObj, new StringBuilder("dataObj = "), TAG, "skillId");
        startSkill(skillId);
        // Start runs before prepare-end. Data with skillId "a" and endSkillDm true therefore
        // publishes start, then prepare-end, and leaves the marker as currentSkillId.
        prepareEndSkill(dataObj.optBoolean("endSkillDm"));
    }

    /**
     * Clearing the id lets the next handleSkillData publish start even for the same skill.
     */
    public void resetSkillId() {
        currentSkillId = null;
    }

    public boolean isDelayState() {
        boolean result = useDelayListening && TextUtils.equals(EMPTY_SKILL_ID, currentSkillId);
        StringUtils2.logBool("isDelayState = ", result, TAG);
        return result;
    }

    /**
     * No feature check is made here; both callers return early when delayed listening is off.
     */
    private void prepareEndSkill(boolean prepareEndSkill) {
        BusLogger.debug(TAG, "doPrepareEndSkill endSkillDm = " + prepareEndSkill);
        if (prepareEndSkill) {
            currentSkillId = EMPTY_SKILL_ID;

            if (null != busClient) {
                BusLogger.debug(TAG, "send PrepareEndSkill...");
                DialogTopicUtil.publishPrepareEndSkillDm(busClient, true);
            }
        }
    }

    /**
     * Only publishes; currentSkillId is left as it was, so isDelayState can stay true afterwards.
     */
    public void endSkill() {
        if (!useDelayListening) {
            return;
        }
        if (null != busClient) {
            BusLogger.debug(TAG, "send EndSkill...");
            DialogTopicUtil.publishEndSkillDm(busClient, true);
        }
    }

    public void onDialogStart(JSONObject customJson) {
        if (!useDelayListening) {
            return;
        }
        String reason = StringUtils2.optLogged(customJson, new StringBuilder("onDialogStart = "), TAG, "reason");
        JSONObject custom = customJson.optJSONObject("custom");
        // A missing custom object counts as not starting delayed listening.
        boolean startDelayListening = custom != null && custom.optBoolean("startDelayListening");

        // 技能主动开始上下文, 下发prepareEndSkill总线消息
        if (TextUtils.equals(reason, "api.startDialog") && startDelayListening) {
            prepareEndSkill(true);
        } else if (!TextUtils.equals(reason, "wakeup.command")) {
            // 重置当前技能id，使startSkill可以重新下发
            currentSkillId = null;
        }
    }
}
