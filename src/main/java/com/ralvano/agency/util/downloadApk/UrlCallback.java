/*
 * Callback given to the APK download task through ApkUtil; it receives the task's string result.
 */
package com.ralvano.agency.util.downloadApk;

public interface UrlCallback {
	
	public void apkCallback(String result);
}
