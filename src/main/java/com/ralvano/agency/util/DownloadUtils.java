/*
 * Each public method builds a Retrofit API for a base URL from RetrofitClient and wraps one
 * blocking call in a Source lambda. download runs that lambda on a new plain thread, writes the
 * bytes to a cache file and posts the result back with runOnUiThread. previewFileViaIntent then
 * hands such a file to a viewer app through the FileProvider authority.
 */
package com.ralvano.agency.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralvano.agency.R;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.VehicleAPI;
import com.ralvano.agency.ui.maintain.MaintainApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

// Downloads attachments into the cache and opens them; callbacks run on the main thread, with null on failure.
public final class DownloadUtils {

    public interface DownloadCallback {
        void onDownloaded(File file);
    }

    /**
     * Deferring the call in a lambda keeps the blocking execute() off the caller's thread.
     * Anything it throws, including a null body on an unsuccessful response, ends as a null file.
     */
    private interface Source {
        byte[] read() throws Exception;
    }

    public static void downloadProfile(Activity activity, String fileName, long id, boolean isContract, DownloadCallback callback) {
        VehicleAPI api = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleAPI.class);
        // isContract selects the contract endpoint over the plain profile endpoint. bytes() reads
        // the whole response into memory.
        download(activity, fileName, () -> (isContract ? api.contractProfileDownload(id) : api.profileDownload(id)).execute().body().bytes(), callback);
    }

    public static void downloadProfileFromOrder(Activity activity, String fileName, long id, boolean isContract, DownloadCallback callback) {
        VehicleAPI api = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleAPI.class);
        download(activity, fileName, () -> (isContract ? api.contractProfileFromOrderDownload(id) : api.profileFromOrderDownload(id)).execute().body().bytes(), callback);
    }

    public static void downloadImageFromMonitor(Activity activity, String fileName, long id, DownloadCallback callback) {
        MaintainApi api = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR()).create(MaintainApi.class);
        // This endpoint returns the image as Base64 text in singleData, decoded with DEFAULT flags
        // before writing.
        download(activity, fileName, () -> Base64.decode(api.getDateImageById(id).execute().body().singleData, Base64.DEFAULT), callback);
    }

    private static void download(Activity activity, String fileName, Source source, DownloadCallback callback) {
        new Thread(() -> {
            // Only the last path component of fileName is used, so "a/b.pdf" is written as b.pdf
            // in the cache and replaces any earlier file with that name.
            File file = new File(activity.getCacheDir(), new File(fileName).getName());
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(source.read());
            } catch (Exception e) {
                file = null;
            }
            // file is reassigned in the catch, so the lambda below needs this effectively final
            // copy.
            File result = file;
            activity.runOnUiThread(() -> callback.onDownloaded(result));
        }).start();
    }

    public static void previewFileViaIntent(Activity activity, File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(activity, "com.ralvano.agency.provider", file), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.util_no_app_open_file, Toast.LENGTH_SHORT).show();
        }
    }
}
