/*
 * Holds only the constant RESPONSE_OK, set to 100.
 */
package model.bean;

public class VmallBaseMsg {
    public static final int RESPONSE_OK = 100;
}
