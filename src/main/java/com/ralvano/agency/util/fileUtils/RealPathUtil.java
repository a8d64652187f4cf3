/*
 * Three ways are tried in order: a file: Uri's own path, the DATA column the provider reports,
 * then the File that CommonUtils.from returns. The result is null only when all three fail.
 */
package com.ralvano.agency.util.fileUtils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvano.agency.util.CommonUtils;

// A file path for a Uri: its own path, the provider's data column, or else a copy in the cache.
public final class RealPathUtil {
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
        } catch (IllegalArgumentException ignored) {
        }
        try {
            return CommonUtils.from(context, uri).getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares the authority exactly; a null authority gives false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
}
