/*
 * Holds a scene icon's id, exeMode and image URL as public fields.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

public class MySceneIcon implements Serializable {

    public int iconId;
    public int exeMode;
    public String imgUrl;
}
