/*
 * Concrete config that carries only the inherited defaults and adds no fields.
 */
package com.quavador.config;

public final class DefaultConfig extends BaseConfig {

    public DefaultConfig() {
        super();
    }
}
