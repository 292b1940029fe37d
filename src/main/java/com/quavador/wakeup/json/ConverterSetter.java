/*
 * Lets a component be handed the WordJsonConverter it should use.
 */
package com.quavador.wakeup.json;

public interface ConverterSetter {
    void setCreateEngine(WordJsonConverter converter);
}
