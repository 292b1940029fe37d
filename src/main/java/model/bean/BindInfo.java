/*
 * Serializable binding state: the bound mobile number and two flags.
 */
package model.bean;

import java.io.Serializable;

public class BindInfo implements Serializable {
    public String mobile;
    public boolean passwdSeted;
    public boolean needNotice;
}
