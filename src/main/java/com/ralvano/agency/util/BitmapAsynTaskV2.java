/*
 * Runs BitmapAsynTask.encode for a single Uri on the worker thread, then passes the result to the
 * callback from onPostExecute on the main thread. The callback is always called, with null when
 * the content could not be opened or read.
 */
package com.ralvano.agency.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

// Reads one image as Base64 off the main thread; null when it cannot be read.
public class BitmapAsynTaskV2 extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final Uri uri;
    private final BitmapAsynTaskCallbackV2 callback;

    public BitmapAsynTaskV2(Context context, Uri uri, BitmapAsynTaskCallbackV2 callback) {
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Sharing encode means single and list reads give identical NO_WRAP Base64.
        return BitmapAsynTask.encode(context, uri);
    }

    @Override
    protected void onPostExecute(String base64) {
        callback.onBitmapAsynTaskCallback(base64);
    }
}
