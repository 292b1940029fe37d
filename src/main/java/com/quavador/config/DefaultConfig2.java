/*
 * Final BaseConfig subclass that adds no fields or overrides.
 */
package com.quavador.config;

public final class DefaultConfig2 extends BaseConfig {

}
