package com.quavador.dui.oauth;

/**
 * Endpoints of the OAuth server. They are built from HOST, which setHost changes (the vendor's
 * server is not reachable here; a test points HOST at a local server).
 */
public class OAuthConstants {
    public static String HOST = "https://auth.quavador.com";

    public static String GET_TOKEN_API;
    public static String REFRESH_TOKEN_API;
    public static String DELE_CODE_API;
    public static String GET_USERID_BY_TOKEN_API;

    static {
        setHost(HOST);
    }

    public static void setHost(String host) {
        HOST = host;
        GET_TOKEN_API = host + "/oauth2/token";
        REFRESH_TOKEN_API = host + "/oauth2/token";
        DELE_CODE_API = host + "/oauth2/code/delete";
        GET_USERID_BY_TOKEN_API = host + "/oauth2/userinfo";
    }
}
