/*
 * Carries a push token together with device type and device info strings.
 */
package com.ralvano.agency.ui.login.model;

public class TokenFirebaseModel {

    public String token;
    public String deviceType;
    public String deviceInfo;

}
