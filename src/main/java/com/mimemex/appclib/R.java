package com.mimemex.appclib;

public final class R {

    private R() {
    }
}
