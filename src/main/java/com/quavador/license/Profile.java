package com.quavador.license;

import com.quavador.auth.ProfileState;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device licence profile issued by the speech cloud's authorisation: the engine scopes it
 * allows, its expiry and whether it is a trial. An absent profile allows nothing.
 */
public class Profile {
    private final JSONObject json;

    Profile(JSONObject json) {
        this.json = json;
    }

    public ProfileState getProfileState(String scope) {
        if (json == null) {
            return ProfileState.invalid(ProfileState.ERR_NO_PROFILE, "no licence profile, please do auth first");
        }
        JSONArray scopes = json.optJSONArray("scope");
        boolean allowed = false;
        for (int i = 0; scopes != null && i < scopes.length(); i++) {
            if (scope.equals(scopes.optString(i))) {
                allowed = true;
                break;
            }
        }
        if (!allowed) {
            return ProfileState.invalid(ProfileState.ERR_SCOPE, "licence does not allow " + scope);
        }
        long expire = json.optLong("expire", 0L);
        if (expire > 0 && System.currentTimeMillis() > expire) {
            return ProfileState.invalid(ProfileState.ERR_EXPIRED, "licence expired");
        }
        return ProfileState.valid(json.optBoolean("trial", false), expire);
    }
}
