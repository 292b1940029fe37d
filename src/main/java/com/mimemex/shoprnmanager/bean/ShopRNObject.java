/*
 * Plain data holder pairing a bundle identifier with a pure-bundle flag.
 */
package com.mimemex.shoprnmanager.bean;

public class ShopRNObject {

    private String      identifier; // bundle的identifier
    private boolean     isPure;     // 区分是不是Pure bundle
}
