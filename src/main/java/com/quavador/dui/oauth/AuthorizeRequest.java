/*
 * Carries the parameters of an authorization request: redirect URI, code challenge, scopes and
 * state. The fields are final and are copied from a Builder in build, so a built request cannot be
 * reassigned. Builder setters return the builder for chaining.
 */
package com.quavador.dui.oauth;

public class AuthorizeRequest {
    public String getCodeChallenge() {
        return codeChallenge;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String[] getScopes() {
        return scopes;
    }

    public String getState() {
        return state;
    }

    public final String redirectUri;
    public final String codeChallenge ;
    public final String[] scopes;
    public final String state;


    /**
     * The scopes array reference is stored as is, so later changes to the caller's array show
     * through in this request.
     */
    private AuthorizeRequest(Builder builder) {
        this.redirectUri = builder.redirectUri;
        this.codeChallenge = builder.codeChallenge;
        this.scopes  = builder.scopes;
        this.state = builder.state;
    }


    public static class Builder {
        public String clientId;

        public String redirectUri;
        public String codeChallenge ;
        public String[] scopes;
        public String state;

        public Builder  codeChallenge(String codeChallenge) {
            this.codeChallenge = codeChallenge;
            return  this;
        }
        public Builder redirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return  this;
        }
        public Builder scope(String[] scopes) {
            this.scopes = scopes;
            return  this;
        }
        public Builder state(String state) {
            this.state = state;
            return  this;
        }
        /**
         * build does no validation. Any value never set stays null in the built request.
         */
        public AuthorizeRequest build(){
            return new AuthorizeRequest(this);
        }
    }

    public static class GrantType{
        public static String AUTHORIZATION_CODE = "code";
    }

}
