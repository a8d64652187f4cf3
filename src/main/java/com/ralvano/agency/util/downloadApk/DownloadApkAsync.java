/*
 * The first Pair is the request: a URL plus optional parameters. doInBackground runs a blocking
 * GET on the worker thread, writes the body to update.apk and returns that file's path.
 * onPostExecute passes the path or null to the callback on the main thread. setContext must come
 * before execute, since both steps use its fields.
 */
package com.ralvano.agency.util.downloadApk;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Downloads the new APK from the link (parameters as query) into app storage; the callback gets its path, or null.
public class DownloadApkAsync extends AsyncTask<Pair<String, Map<String, Object>>, Void, String> {
    private Activity activity;
    private UrlCallback callback;

    public void setContext(Activity activity, UrlCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @SafeVarargs
    @Override
    protected final String doInBackground(Pair<String, Map<String, Object>>... params) {
        HttpUrl.Builder url = HttpUrl.get(params[0].first).newBuilder();
        if (params[0].second != null) {
            for (Map.Entry<String, Object> entry : params[0].second.entrySet()) {
                // String.valueOf turns numbers and nulls into text; addQueryParameter
                // percent-encodes them.
                url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // A fixed name, so each download overwrites the last one.
        File file = new File(activity.getExternalFilesDir(null), "update.apk");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute();
             OutputStream out = new FileOutputStream(file)) {
            if (!response.isSuccessful()) {
                return null;
            }
            out.write(response.body().bytes());
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.apkCallback(result);
    }
}
