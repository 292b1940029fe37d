/*
 * Picks a WordJsonConverter for a WakeupType by its ordinal, configuring which WakeupWord fields a
 * WakeupWordJsonBuilder writes. The tempPath argument becomes the builder's typeName, which
 * appears only in error and log messages. Ordinals without a case, such as 3, 10 and 17, get
 * EmptyWordJsonBuilder.
 */
package com.quavador.wakeup.json;

import com.quavador.dui.dds.agent.wakeup.word.WakeupType;

public class WordBuilderFactory {

    /**
     * 获取功能词转化器
     */
    public static WordJsonConverter createConverter(String tempPath, WakeupType type) {
        // 按 WakeupType 的序号选择需要输出的字段
        switch (type.ordinal()) {
            // Because selection uses the ordinal, inserting or reordering WakeupType constants
            // changes which converter each type gets. A null type throws NullPointerException
            // before any case is reached.
            case 0:
                // Ordinals 0 and 2 get the same full set: name, pinyin, threshold and greeting,
                // with name and pinyin required.
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enablePinyin()
                        .enableThreshold()
                        .enableGreeting();
            case 1:
                // Name-only builders, here and for ordinals 7, 11, 14, 18 and 20, require just a
                // non-empty name.
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName();
            case 2:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enablePinyin()
                        .enableThreshold()
                        .enableGreeting();
            case 4:
                // Ordinal 4 is the only case using WakeupWordSerializer instead of the JSON
                // builder.
                return WakeupWordSerializer.create(tempPath);
            case 5:
                // Ordinals 5 and 8 add a required action to the full set.
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enablePinyin()
                        .enableThreshold()
                        .enableGreeting()
                        .enableAction();
            case 6:
                // Ordinals 6 and 9 match 5 and 8 without pinyin, so their items need no pinyin.
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enableThreshold()
                        .enableGreeting()
                        .enableAction();
            case 7:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName();
            case 8:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enablePinyin()
                        .enableThreshold()
                        .enableGreeting()
                        .enableAction();
            case 9:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enableThreshold()
                        .enableGreeting()
                        .enableAction();
            case 11:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName();
            case 12:
                // Ordinals 12, 15, 19 and 21 write name, pinyin and threshold but no greeting.
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enablePinyin()
                        .enableThreshold();
            case 13:
                // Ordinals 13 and 16 write only name and threshold.
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enableThreshold();
            case 14:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName();
            case 15:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enablePinyin()
                        .enableThreshold();
            case 16:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enableThreshold();
            case 18:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName();
            case 19:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enablePinyin()
                        .enableThreshold();
            case 20:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName();
            case 21:
                return WakeupWordJsonBuilder.create(tempPath)
                        .enableName()
                        .enablePinyin()
                        .enableThreshold();
            default:
                // The fallback returns null from toJsonArray, unlike WakeupWordJsonBuilder, which
                // returns an array.
                return EmptyWordJsonBuilder.create();
        }
    }
}
