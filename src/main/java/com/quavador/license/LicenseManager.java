package com.quavador.license;

import org.json.JSONObject;

/**
 * Holds the licence profile of this device. The profile is handed over by the authorisation once
 * it succeeds; until then (and without a licence) every engine scope is refused.
 */
public final class LicenseManager {
    private static final LicenseManager instance = new LicenseManager();
    private volatile Profile profile = new Profile(null);

    private LicenseManager() {
    }

    public static LicenseManager getInstance() {
        return instance;
    }

    public Profile getProfile() {
        return profile;
    }

    /** Called by the authorisation with the profile it received. */
    public void setProfile(JSONObject profileJson) {
        profile = new Profile(profileJson);
    }
}
