package com.mimemex.mimemex_videocall_lib.config;

import java.io.Serializable;

/**
 * A family of the user (id and name) whose devices can be called.
 */
public class FamilyGroup implements Serializable {
    private String familyId;
    private String familyName;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

}
