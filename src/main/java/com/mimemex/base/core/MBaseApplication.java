/*
 * Application class that adds nothing to ProxyApplication and inherits all of its behaviour.
 */
package com.mimemex.base.core;

public class MBaseApplication extends ProxyApplication {
}
