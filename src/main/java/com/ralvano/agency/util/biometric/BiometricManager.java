package com.ralvano.agency.util.biometric;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;

// Runs the system biometric prompt (Android 9+) and reports each outcome to a BiometricCallback.
public class BiometricManager {
    private final BiometricBuilder builder;

    private BiometricManager(BiometricBuilder builder) {
        this.builder = builder;
    }

    public void authenticate(BiometricCallback callback) {
        Context context = builder.context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback.onSdkVersionNotSupported();
            return;
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            callback.onBiometricAuthenticationNotSupported();
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED) {
            callback.onBiometricAuthenticationPermissionNotGranted();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getSystemService(android.hardware.biometrics.BiometricManager.class)
                .canAuthenticate() != android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS) {
            callback.onBiometricAuthenticationNotAvailable();
            return;
        }
        try {
            new BiometricPrompt.Builder(context).setTitle(builder.title).setSubtitle(builder.subtitle).setDescription(builder.description)
                    .setNegativeButton(builder.negativeButtonText, context.getMainExecutor(), (dialog, which) -> callback.onAuthenticationCancelled())
                    .build()
                    .authenticate(new CancellationSignal(), context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            callback.onAuthenticationError(errorCode, errString);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            callback.onAuthenticationHelp(helpCode, helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            callback.onAuthenticationSuccessful();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            callback.onAuthenticationFailed();
                        }
                    });
        } catch (RuntimeException e) {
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
