/*
 * Wakeup word tied to one WakeupType. Its converter is picked at construction from the factory
 * under the key "WakeupWordIntent", so toJsonObject works without setCreateEngine. The overrides
 * only narrow the return type for chaining; setDcheck, setMajor, setPriority and setIncrementWord
 * are not overridden and return a plain WakeupWord.
 */
package com.quavador.dui.dds.agent.wakeup.word;

import com.quavador.wakeup.json.WordBuilderFactory;

import java.util.ArrayList;

/**
 * 设置唤醒词
 *
 */
public class WakeupWordIntent  extends WakeupWord {
    public WakeupType wakeupType;


    /**
     * A null type is rejected before the converter is chosen, since the factory lookup takes it as
     * input.
     */
    public WakeupWordIntent(WakeupType wakeupType) {
        if (wakeupType == null) {
            throw new IllegalArgumentException("WakeupWordIntent wakeupType is null");
        }
        this.wakeupType = wakeupType;
        initEngine();
    }


    private void initEngine() {
        createEngine = WordBuilderFactory.createConverter("WakeupWordIntent", wakeupType);
    }

    @Override
    public WakeupWordIntent addGreeting(String greeting) {
        super.addGreeting(greeting);
        return this;
    }

    @Override
    public WakeupWordIntent setAction(String action) {
        super.setAction(action);
        return this;
    }

    @Override
    public WakeupWordIntent setGreetings(ArrayList<String> greetings) {
        super.setGreetings(greetings);
        return this;
    }

    @Override
    public WakeupWordIntent setPinyin(String pinyin) {
        super.setPinyin(pinyin);
        return this;
    }

    @Override
    public WakeupWordIntent setWord(String word) {
        super.setWord(word);
        return this;
    }

    @Override
    public WakeupWordIntent setThreshold(String threshold) {
        super.setThreshold(threshold);
        return this;
    }

    @Override
    public WakeupWordIntent setThreshold(String threshold, String threshold2) {
        super.setThreshold(threshold, threshold2);
        return this;
    }
}
