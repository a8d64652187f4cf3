/*
 * Decodes a base64 string into a PDF file in an "etc" folder under the external cache and passes
 * that file's Uri to a callback. Async.load stores the string and callback, then builds a
 * PdfDownloadTask. Its init registers a DeleteBackgroundTaskObserver on the optional lifecycle
 * owner before run starts an IO coroutine. That observer empties the same folder when the owner is
 * destroyed, so the files last only until then. Decode or write failures yield Uri.EMPTY.
 */
package com.ralvano.agency.util

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.ralvano.agency.GlobalApp
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfDownloadTask(val async: Async) {

    class DeleteBackgroundTaskObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun connectListener() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun disconnectListener() {
        }

        // Clears the cached PDF files when the owner is destroyed
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroyView() {
            // runCatching swallows any exception from the cache lookup or the deletes, so cleanup
            // cannot throw out of the destroy callback.
            runCatching {
                val cache = GlobalApp.getAppContext().externalCacheDir
                val cacheFolderPath = cache?.absolutePath + "/etc"
                val appFolder = File(cacheFolderPath)
                if (!appFolder.exists()) appFolder.mkdirs()
                if (appFolder.isDirectory) {
                    // list() returns bare names, so each File is rebuilt against appFolder; a null
                    // result skips deletion.
                    val files = appFolder.list()
                    files?.map {
                        File(appFolder, it).delete()
                    }
                }
            }
        }
    }

    init {
        // With a null owner or lifecycle nothing is registered, and these files are then never
        // deleted by this class.
        async.lifecycleOwner?.lifecycle?.addObserver(DeleteBackgroundTaskObserver())
    }

    class Async(val context: Context, val lifecycleOwner: LifecycleOwner?) {
        var base64Str: String? = null
        var onLoadDone: (Uri) -> Unit = {}

        fun load(base64Str: String?, onLoadDone: (Uri) -> Unit) {
            this.base64Str = base64Str
            this.onLoadDone = onLoadDone
            // Both fields must be set before run, because the coroutine reads them from async; the
            // returned Job is dropped here.
            PdfDownloadTask(this).run()
        }
    }

    fun run(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            // A null string ends early with Uri.EMPTY, called directly rather than through
            // withContext.
            val base64Str = async.base64Str ?: return@launch async.onLoadDone(Uri.EMPTY)

            // Base64.decode throws IllegalArgumentException on malformed input; that and a failed
            // write hand Uri.EMPTY to the callback on Main.
            val newFile = try {
                val decodedData = Base64.decode(base64Str, Base64.DEFAULT)
                File(getAppCacheFolder(async.context), generateUniqueFileName() + ".pdf").also { it.writeBytes(decodedData) }
            } catch (e: IllegalArgumentException) {
                withContext(Dispatchers.Main) { async.onLoadDone(Uri.EMPTY) }
                return@launch
            } catch (e: IOException) {
                withContext(Dispatchers.Main) { async.onLoadDone(Uri.EMPTY) }
                return@launch
            }

            withContext(Dispatchers.Main) {
                val newFileUri = Uri.fromFile(newFile)
                async.onLoadDone(newFileUri)
            }

        }
    }

    private fun getAppCacheFolder(context: Context): File {
        val cacheFolderPath = context.getExternalCacheDir()?.getAbsolutePath() + "/etc"
        val appFolder = File(cacheFolderPath)
        if (!appFolder.exists()) appFolder.mkdirs()
        return appFolder
    }

    private fun generateUniqueFileName(): String {
        // Dropping the dashes leaves 32 hex characters; with the millisecond timestamp appended, a
        // repeat name needs both parts to match.
        val uniqueId = UUID.randomUUID().toString().replace("-", "").toUpperCase()
        val timestamp = System.currentTimeMillis().toString()
        return uniqueId + timestamp
    }
}
