package com.quavador.dui.dds.agent;

import android.text.TextUtils;

import com.quavador.util2.JsonHelper;
import com.quavador.dui.manager.AIJavaException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技能意图参数，可通过toJson转换为JSON
 * 
 */
public class SkillIntent {
	
	public String skillId;
	public String taskName;
	public String intentName;
    public String skillName;
    /**
     * This holds JSON object text. toJson parses it, and malformed text aborts the rest of the
     * serialization.
     */
    public String slots;
    public JSONObject custom;
    /**
     * When this is non-null, it replaces slots under the same "slots" key in toJson.
     */
    public List<ItemSlots> slotsList;
    public String input;

	public SkillIntent(String skillId, String taskName, String intentName,
			String slots, JSONObject custom) {
		this.skillId = skillId;
		this.taskName = taskName;
		this.intentName = intentName;
		this.slots = slots;
		this.custom = custom;
	}

	public SkillIntent(String skillId, String taskName, String intentName,
                       String slots) {
		this.skillId = skillId;
		this.taskName = taskName;
		this.intentName = intentName;
		this.slots = slots;
	}

    public SkillIntent(String skillId, String taskName, String intentName,
                       List<ItemSlots> slotsList) {
        this.skillId = skillId;
        this.taskName = taskName;
        this.intentName = intentName;
        this.slotsList = slotsList;
    }

    public SkillIntent() {
    }

    /**
     * Adds item slots.
     *
     * @param itemSlots the item slots
     */
    public void addItemSlots(ItemSlots itemSlots) {
        // The list is created on first use. A null item is appended as is.
        if (slotsList == null) {
            slotsList = new ArrayList<>();
        }
        slotsList.add(itemSlots);
    }
    /**
     * 获取当前技能的自定义内容
     * @return the custom
     */
    public JSONObject getCustom() {
        return custom;
    }

    /**
     * Get the user raw input string
     * @return user raw input
     */
    public String getInput() {
        return input;
    }

    /**
     * To get current intent name
     * @return intent name
     */
    public String getIntentName() {
        return intentName;
    }

    /**
     * To get current skill id
     * @return skill id
     */
    public String getSkillId() {
        return skillId;
    }

    /**
     * Gets skill name.
     *
     * @return the skill name
     */
    public String getSkillName() {
        return skillName;
    }

    /**
     * To get the intent result which is hit
     * @return slots
     */
    public String getSlots() {
        return slots;
    }
    /**
     * Gets slots list.
     *
     * @return the slots list
     */
    public List<ItemSlots> getSlotsList() {
        return slotsList;
    }

    /**
     * Gets task name.
     *
     * @return the task name
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * 设置当前意图所携带的自定义内容
     * @param custom
     */
    public void setCustom(JSONObject custom) {
        this.custom = custom;
    }

    /**
     * Sets input.
     *
     * @param input user raw input
     */
    public void setInput(String input) {
        this.input = input;
    }


    /**
     * Sets intent name.
     *
     * @param intentName the intent name
     */
    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    /**
     * Sets skill id.
     *
     * @param skillId the skill id
     */
    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    /**
     * Sets skill name.
     *
     * @param skillName the skill name
     */
    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    /**
     * Sets slots.
     *
     * @param slots the slots
     */
    public void setSlots(String slots) {
        this.slots = slots;
    }

    /**
     * Sets slots list.
     *
     * @param slotsList the slots list
     */
    public void setSlotsList(List<ItemSlots> slotsList) {
        this.slotsList = slotsList;
    }

	/**
	 * 修改当前意图所命中的任务名称
	 * @param taskName 意图任务名
	 */
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            // skillId, skillName and input are omitted when null or empty.
            if (!TextUtils.isEmpty(skillId)){
                jsonObject.put("skillId", skillId);
            }

            // task and intent are always written. Because JSONObject.put with a null value removes
            // the key, a null name leaves that key absent.
            jsonObject.put("task", taskName);
            jsonObject.put("intent", intentName);

            if (!TextUtils.isEmpty(skillName)){
                jsonObject.put("skill", skillName);
            }
            if (!TextUtils.isEmpty(slots)) {
                // If this parse throws, the catch below skips input, slotsList and custom, and the
                // partly filled object is returned.
                jsonObject.put("slots", new JSONObject(slots));
            }
            if (!TextUtils.isEmpty(input)) {
                jsonObject.put("input", input);
            }
            // This runs after slots, so a non-null slotsList overwrites the "slots" entry with an
            // array.
            if (slotsList != null) {
                // The list is turned into JSON text by JsonHelper and reparsed into a JSONArray.
                // Empty text leaves the earlier "slots" value in place.
                String slotsString = JsonHelper.getInstance().toJson(slotsList);
                if (!TextUtils.isEmpty(slotsString)){
                    jsonObject.put("slots", new JSONArray(slotsString));
                }
            }
            if (this.custom != null) {
                jsonObject.put("custom", this.custom);
            }

        } catch (JSONException e) {
            // Errors are only logged. The caller always gets an object, possibly missing fields.
            AIJavaException.printException(e);
        }

        return jsonObject;
    }

    @Override
    public String toString() {
        // A fresh JSON object is built on every call, with the same field rules as toJson.
        return toJson().toString();
    }

    /**
     * The type Item slots.
     */
    public static class ItemSlots {
        /**
         * All fields are public. The constructor sets only name and value, and the rest stay null
         * until set.
         */
        public String name;
        public String rawpinyin;
        public String rawvalue;
        public String value;
        public List<Integer> pos;

        /**
         * Instantiates a new Item slots.
         */
        public ItemSlots(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Gets name.
         *
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * Gets pos.
         *
         * @return the pos
         */
        public List<Integer> getPos() {
            return pos;
        }

        /**
         * Gets rawpinyin.
         *
         * @return the rawpinyin
         */
        public String getRawpinyin() {
            return rawpinyin;
        }

        /**
         * Gets rawvalue.
         *
         * @return the rawvalue
         */
        public String getRawvalue() {
            return rawvalue;
        }

        /**
         * Gets value.
         *
         * @return the value
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets name.
         *
         * @param name the name
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * Sets pos.
         *
         * @param pos the pos
         */
        public void setPos(List<Integer> pos) {
            this.pos = pos;
        }

        /**
         * Sets rawpinyin.
         *
         * @param rawpinyin the rawpinyin
         */
        public void setRawpinyin(String rawpinyin) {
            this.rawpinyin = rawpinyin;
        }

        /**
         * Sets rawvalue.
         *
         * @param rawvalue the rawvalue
         */
        public void setRawvalue(String rawvalue) {
            this.rawvalue = rawvalue;
        }

        /**
         * Sets value.
         *
         * @param value the value
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
