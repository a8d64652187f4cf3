/*
 * Walks the model list on the AsyncTask worker thread and writes each model's Base64 text through
 * encode. It then returns a new ArrayList and hands it to the callback in onPostExecute on the
 * main thread. The models are changed in place, so the caller's own list sees the same Base64
 * values as the list passed to the callback. encode is package-private static so BitmapAsynTaskV2
 * can share the same reading and encoding path.
 */
package com.ralvano.agency.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import com.ralvano.agency.ui.attachFile.AttachFileModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// Fills each picked attachment's Base64 content off the main thread; unreadable files keep none.
public class BitmapAsynTask extends AsyncTask<Void, Void, ArrayList<AttachFileModel>> {

    public interface IListAttachFileCallback {
        void done(ArrayList<AttachFileModel> list);
    }

    private final Context context;
    private final List<AttachFileModel> list;
    private final IListAttachFileCallback callback;

    public BitmapAsynTask(Context context, List<AttachFileModel> list, IListAttachFileCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    protected ArrayList<AttachFileModel> doInBackground(Void... voids) {
        for (AttachFileModel model : list) {
            // Models without a Uri are skipped, so any Base64 they already carried stays as it
            // was.
            if (model.getUri() != null) model.setFileBase64(encode(context, model.getUri()));
        }
        // The copy is a new list object, but it holds the same model instances that were just
        // changed.
        return new ArrayList<>(list);
    }

    @Override
    protected void onPostExecute(ArrayList<AttachFileModel> result) {
        callback.done(result);
    }

    /**
     * Reads the whole content into memory, then encodes it with NO_WRAP, so the result has no line
     * breaks. Any exception while opening or reading is swallowed and returns null.
     */
    static String encode(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
