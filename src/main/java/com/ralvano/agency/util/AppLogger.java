/*
 * Forwards debug messages unchanged to Android's Log.d.
 */
package com.ralvano.agency.util;

import android.util.Log;

public final class AppLogger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
