package com.quavador.auth;

/**
 * The licence state of one engine scope: valid, or why not (an error id and message). A trial
 * licence is valid only until its trial ends.
 */
public class ProfileState {
    public static final int ERR_NO_PROFILE = 70600;
    public static final int ERR_SCOPE = 70601;
    public static final int ERR_EXPIRED = 70602;
    public static final int ERR_TRIAL_END = 70603;

    private final boolean valid;
    private final int errId;
    private final String error;
    private final boolean trial;
    private final long trialEnd;

    private ProfileState(boolean valid, int errId, String error, boolean trial, long trialEnd) {
        this.valid = valid;
        this.errId = errId;
        this.error = error;
        this.trial = trial;
        this.trialEnd = trialEnd;
    }

    public static ProfileState valid(boolean trial, long trialEnd) {
        return new ProfileState(true, 0, "", trial, trialEnd);
    }

    public static ProfileState invalid(int errId, String error) {
        return new ProfileState(false, errId, error, false, 0L);
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isTrial() {
        return trial;
    }

    /** True for a trial licence whose trial is over at the given time. */
    public boolean isTrialOver(long now) {
        return trial && now > trialEnd;
    }

    public int getErrId() {
        return errId;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ProfileState{valid=" + valid + ", errId=" + errId + ", error='" + error + "', trial=" + trial + "}";
    }
}
