// Stand-in for the China Mobile one-key login SDK (com.cmic.gen.sdk, not served): the theme of its authorisation page.
package com.cmic.gen.sdk.view;

public class GenAuthThemeConfig {
}
