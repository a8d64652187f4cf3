/*
 * Four checks run in order before any scan: API level, fingerprint hardware, the USE_FINGERPRINT
 * permission, then enrolled prints. The first one that fails reports through its own callback
 * method and stops. Once all pass, a non-cancellable dialog opens and the platform scan starts,
 * sharing one CancellationSignal with the dialog's button. build() hands over the builder itself,
 * so its fields are read only when authenticate runs.
 */
package com.ralvano.agency.util.biometric;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;

// Shows a fingerprint prompt (title, subtitle, description, cancel button) on the platform's fingerprint API and
// reports each outcome to a BiometricCallback.
public class BiometricManager {
    private final BiometricBuilder builder;

    private BiometricManager(BiometricBuilder builder) {
        this.builder = builder;
    }

    public void authenticate(BiometricCallback callback) {
        Context context = builder.context;
        // FingerprintManager and getSystemService(Class) exist only from M, so older devices must
        // return before touching them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onSdkVersionNotSupported();
            return;
        }
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            callback.onBiometricAuthenticationNotSupported();
            return;
        }
        // Checked before hasEnrolledFingerprints, which itself requires this permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            callback.onBiometricAuthenticationPermissionNotGranted();
            return;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            callback.onBiometricAuthenticationNotAvailable();
            return;
        }
        // Shared by the dialog's button and the scan, so tapping cancel also stops the sensor.
        CancellationSignal cancel = new CancellationSignal();
        // setCancelable(false) blocks back and outside taps, so the negative button is the only
        // way a user closes the prompt.
        AlertDialog prompt = new AlertDialog.Builder(context).setTitle(builder.title)
                .setMessage(builder.subtitle + "\n" + builder.description).setCancelable(false)
                .setNegativeButton(builder.negativeButtonText, (dialog, which) -> {
                    cancel.cancel();
                    callback.onAuthenticationCancelled();
                })
                .show();
        try {
            // No CryptoObject is passed, so a match proves a finger was accepted but unlocks no
            // key.
            fingerprintManager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // An error ends the scan, so the prompt closes before the caller hears of it.
                    prompt.dismiss();
                    callback.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    callback.onAuthenticationHelp(helpCode, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    prompt.dismiss();
                    callback.onAuthenticationSuccessful();
                }

                @Override
                public void onAuthenticationFailed() {
                    // A print that did not match; the scan keeps running, so the dialog stays up
                    // for another try.
                    callback.onAuthenticationFailed();
                }
            }, null);
        } catch (RuntimeException e) {
            // The dialog is already showing when a runtime exception comes out of authenticate, so
            // it is closed here before reporting.
            prompt.dismiss();
            callback.onBiometricAuthenticationInternalError(e.getMessage());
        }
    }

    public static class BiometricBuilder {
        private final Context context;
        private String title, subtitle, description, negativeButtonText;

        public BiometricBuilder(Context context) {
            this.context = context;
        }

        public BiometricBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BiometricBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BiometricBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public BiometricBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public BiometricManager build() {
            return new BiometricManager(this);
        }
    }
}
