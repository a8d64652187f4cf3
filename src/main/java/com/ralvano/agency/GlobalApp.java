/*
 * Application entry point. It stores the application context in a static field for code that has
 * no Context at hand, and starts Firebase from string resources. The stored context is null until
 * onCreate has run.
 */
package com.ralvano.agency;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class GlobalApp extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Skips setup when an app already exists, because initializing the default Firebase app
        // twice throws.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_application_id))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setGcmSenderId(getString(R.string.firebase_sender_id))
                    .build());
        }
    }
}
