package com.mimemex.messageboard_lib.config;

/**
 * One family of the user: its IM group id ("f_" + family id) and its name.
 */
public class FamilyGroup {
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
