/*
 * Declares the outcomes a biometric authentication flow reports back: reasons it cannot run at all
 * (SDK version, support, availability, permission, internal error) and the results of an attempt
 * (failed, cancelled, successful, error, help).
 */
package com.ralvano.agency.util.biometric;

public interface BiometricCallback {

    public void onSdkVersionNotSupported();

    public void onBiometricAuthenticationNotSupported();

    public void onBiometricAuthenticationNotAvailable();

    public void onBiometricAuthenticationPermissionNotGranted();

    public void onBiometricAuthenticationInternalError(String error);

    public void onAuthenticationFailed();

    public void onAuthenticationCancelled();

    public void onAuthenticationSuccessful();

    public void onAuthenticationError(int errorCode, CharSequence errString);

    public void onAuthenticationHelp(int helpCode, CharSequence helpString);
}
