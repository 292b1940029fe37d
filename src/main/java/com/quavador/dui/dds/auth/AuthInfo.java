/*
 * Plain holder for the values used to exchange an authorization code for a token: client id, user
 * id, auth code, code verifier and redirect URI, with redirectUri starting at DEFAULT_REDIRECTURI.
 * toString renders these fields as a JSON object string.
 */
package com.quavador.dui.dds.auth;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权信息
 */
public class AuthInfo {
	
    public String clientId;
    public String userId;
    /**
     * 用户授权码
     */
    public String authCode;
    /**
     * codeVerifier 和AuthCode 置换Token的标识字符串。
     */
    public String codeVerifier;
    /**
     * 认证服务器设置的回调地址，默认为 DEFAULT_REDIRECTURI
     */
	public static final String DEFAULT_REDIRECTURI = "http://callback.example";
	public String redirectUri = DEFAULT_REDIRECTURI;
	
	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getCodeVerifier() {
		return codeVerifier;
	}

	public void setCodeVerifier(String codeVerifier) {
		this.codeVerifier = codeVerifier;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	/**
	 * Null fields are left out, because JSONObject.put removes the key for a null value. If a put
	 * throws, the fields added up to that point are still returned.
	 */
	public String toString() {
		JSONObject object = new JSONObject();
		try {
			object.put("clientId", clientId);
			object.put("userId", userId);
			object.put("authCode", authCode);
			object.put("codeVerifier", codeVerifier);
			object.put("redirectUri", redirectUri);
		} catch (JSONException e) {
			AIJavaException.printException(e);
		}
		return object.toString();
	}

	public static String getDefaultRedirecturi() {
		return DEFAULT_REDIRECTURI;
	}
	
}
