/*
 * Mirrors a token response: access and refresh tokens with their lifetimes as strings, session
 * state, scope and token type, plus the error fields error and error_description. The parsed
 * claims and a MessModel can be attached alongside.
 */
package com.ralvano.agency.ui.login.model;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenModel implements Serializable {
    public String error;
    public String error_description;
    public AccessTokenModel accessTokenModel;
    public String access_token;
    public String expires_in;
    public String refresh_expires_in;
    public String refresh_token;
    public String session_state;
    public String scope;
    public MessModel mess;
    public String token_type;
    /**
     * The JSON key contains hyphens, which a Java field name cannot, so Gson is given the key
     * explicitly.
     */
    @SerializedName("not-before-policy")
    public String not_before_policy;
}
