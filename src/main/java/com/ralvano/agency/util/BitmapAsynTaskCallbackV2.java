/*
 * Receives the Base64 text of one image, or null when reading failed.
 */
package com.ralvano.agency.util;

public interface BitmapAsynTaskCallbackV2 {
    void onBitmapAsynTaskCallback(String base64);
}
