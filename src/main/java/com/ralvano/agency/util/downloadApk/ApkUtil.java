/*
 * Starts the APK download task on a connected device, passing the link and parameters as one pair
 * plus the callback for its string result.
 */
package com.ralvano.agency.util.downloadApk;

import android.app.Activity;
import android.util.Pair;

import com.ralvano.agency.R;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.NetworkUtils;

import java.util.Map;

public class ApkUtil {

	public static void doConfirmDownload(Activity context, String contentLink, Map<String, Object> parameters, UrlCallback callback){
		if (NetworkUtils.isNetworkConnected(context)) {
			DownloadApkAsync dAsyntask = new DownloadApkAsync();
			dAsyntask.setContext(context, callback);
			dAsyntask.execute(Pair.create(contentLink, parameters));
		} else {
			// Offline, only a one-button error dialog is shown; its handler is empty and the
			// callback is never called.
			CommonUtils.showDiglog1Button(context, context.getResources().getString(R.string.noti), context.getResources().getString(R.string.network_error), type -> {

			});
		}
	}
	
}
