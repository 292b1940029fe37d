/*
 * Describes one change to a named vocabulary: an action, an optional list of entries, and two
 * flags. Chained setters build it, and toJson turns it into a JSON string. toJson first calls
 * checkArguments, which throws IllegalArgumentException when the name or action is missing, or
 * when insert, remove or clear-and-insert has no entries. Clear-all is accepted without entries.
 * The fields are public, so they can also be set directly, and nothing validates them until toJson
 * runs.
 */
package com.quavador.dui.dds.agent;

import com.quavador.dui.manager.AIJavaException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户实现词库的词条修改：插入和删除
 */
public class VocabIntent {
    /**
     * 词库操作类型
     */
    public static final String ACTION_CLEAR_AND_INSERT = "ACTION_CLEAR_AND_INSERT";
    /**
     * Actions are plain strings compared with equals, so setAction accepts any value. Only insert,
     * remove and clear-and-insert get the content check.
     */
    public static final String ACTION_INSERT = "ACTION_INSERT";
    public static final String ACTION_REMOVE = "ACTION_REMOVE";
    public static final String ACTION_CLEAR_ALL = "ACTION_CLEAR_ALL";
    public String name;
    public String action;
    public List<String> contents;
    /**
     * Both flags default to false when never set, and toJson always writes them.
     */
    public boolean needSegment;
    // 带词槽位是否需要执行数字展开，true：支持展开，false：不支持展开。
    public boolean numberExtension;

    @Override
    public String toString() {
        return "VocabIntent{" +
               "action='" + action + '\'' +
               ", name='" + name + '\'' +
               ", contents=" + contents +
               ", needSegment=" + needSegment +
               ", numberExtension=" + numberExtension +
               '}';
    }


    /**
     * 根据不同的操作对参数的不同取值要求进行校验
     *
     * 1. ACTION_INSERT：词库的插入操作，这种情况需要内容列表存在 2. ACTION_REMOVE：词库的删除操作，这种情况需要内容列表存在 3.
     * ACTION_CLEAR_AND_INSERT：词库的插入操作，这种情况需要内容列表存在
     *
     */
    private void checkArguments() {
        // Checks run in the order name, action, contents, so when both name and action are missing
        // only the name is reported.
        if (null == name) {
            throw new IllegalArgumentException("Illegal Argument: null name");
        }
        if (null == action) {
            throw new IllegalArgumentException("Illegal Argument: null action");
        }
        // A null list and an empty list are treated alike. For example, ACTION_INSERT with an
        // empty list throws, while ACTION_CLEAR_ALL or an unrecognized action with no contents
        // passes.
        if ((null == contents || contents.size() == 0) && ACTION_INSERT.equals(getAction())) {
            throw new IllegalArgumentException("Illegal Argument: ACTION_INSERT without contents");
        }
        if ((null == contents || contents.size() == 0) && ACTION_REMOVE.equals(getAction())) {
            throw new IllegalArgumentException("Illegal Argument: ACTION_REMOVE without contents");
        }
        if ((null == contents || contents.size() == 0) && ACTION_CLEAR_AND_INSERT.equals(getAction())) {
            throw new IllegalArgumentException(
                    "Illegal Argument: ACTION_CLEAR_AND_INSERT without contents");
        }
    }


    /**
     * 向内容列表添加内容
     *
     * @param content
     * @return
     */
    public VocabIntent addContent(String content) {
        // Creates the list on first use, so addContent works on a fresh instance. It returns this
        // for chaining, like the setters.
        if (contents == null) {
            contents = new ArrayList<>();
        }
        contents.add(content);
        return this;
    }

    /**
     * @return 词库修改操作类型，例如ACTION_INSERT，ACTION_REMOVE等
     */
    public String getAction() {
        return action;
    }

    /**
     * @return 需要向词库添加的内容条目
     */
    public List<String> getContents() {
        return contents;
    }

    /**
     * @return 指定需要修改的是那个词库
     */
    public String getName() {
        return name;
    }

    /**
     * @return 插入到词库中的词条文本是否需要分词
     */
    public boolean isNeedSegment() {
        return needSegment;
    }

    /**
     * @return 插入到词库中的词条文本是否需要数字展开
     */
    public boolean isNumberExtension() {
        return numberExtension;
    }

    /**
     * 设置词库操作的类型，取值有(ACTION_INSERT:插入;ACTION_REMOVE:删除;
     * ACTION_CLEAR_AND_INSERT:清空词库并插入;ACTION_CLEAR_ALL:清空)
     *
     * @param action 词库操作类型
     */
    public VocabIntent setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * 设置词库的具体内容
     *
     * @param contents 词库具体内容
     */
    public VocabIntent setContents(List<String> contents) {
        // Stores the caller's list reference, so later changes to that list show up in toJson.
        this.contents = contents;
        return this;
    }

    /**
     * 设置词库的名称
     *
     * @param name 词库名称
     */
    public VocabIntent setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 设置词库的分词标志。 如果不设置，默认false
     *
     * @param needSegment 是否需要分词
     */
    public VocabIntent setNeedSegment(boolean needSegment) {
        this.needSegment = needSegment;
        return this;
    }

    /**
     * 带词槽位是否需要执行数字展开，true：支持展开，false：不支持展开。如果不设置，默认false
     *
     * @param numberExtension 是否需要数字展开
     */
    public VocabIntent setNumberExtension(boolean numberExtension) {
        this.numberExtension = numberExtension;
        return this;
    }

    /**
     * @return 将当前对象转化为json格式字符串
     */
    public String toJson() {
        // Validation runs before any JSON is built, so an invalid intent throws instead of
        // returning a string.
        checkArguments();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("action", action);
            jsonObject.put("needSegment", needSegment);
            jsonObject.put("numberExtension", numberExtension);
            // The "contents" key is left out entirely when the list is null or empty, for example
            // with ACTION_CLEAR_ALL.
            if (contents != null && contents.size() != 0) {
                JSONArray jsonArray = new JSONArray();
                for (String content : contents) {
                    jsonArray.put(content);
                }
                jsonObject.put("contents", jsonArray);
            }
        } catch (JSONException e) {
            // A JSONException is logged, and whatever was already put is still serialized and
            // returned.
            AIJavaException.printException(e);
        }
        return jsonObject.toString();
    }
}
