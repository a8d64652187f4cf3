/*
 * Saves images and Base64 data as files in an "etc" folder under the app's external cache, returns
 * them as file Uris, and reads text or MIME details from content Uris. Every write gets its folder
 * from getAppCacheFolder and its name from generateUniqueFileName. Base64 images are decoded to a
 * Bitmap and then re-encoded as JPEG, while decoder writes the raw bytes as they are.
 */
package com.ralvano.agency.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.net.toUri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object FileKtUtils {


    /**
     * Creates the folder and any missing parents on first use, so callers can write into it
     * straight away.
     */
    fun getAppCacheFolder(context: Context):File{
        val destinationDirectory = File("${context.externalCacheDir?.absolutePath}/etc")
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs()
        }
        return  destinationDirectory
    }

    fun saveImgBase64ToUriCache(context: Context,imgBase64:String?): Uri {
        val decodedString = android.util.Base64.decode(imgBase64, android.util.Base64.DEFAULT)
        // Bytes that are not a decodable image give null here, and passing null to the non-null
        // Bitmap parameter below throws.
        val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        return convertBitmapToUri(context, decodedByte)
    }



    fun convertBitmapToUri(context: Context,inImage:Bitmap): Uri {
        return convertBitmapToFileCache(context,inImage).toUri()
    }

    /**
     * The mime argument is used only as the file extension, so "pdf" gives a name ending in
     * ".pdf".
     */
    fun decoder(context: Context,base64Str: String,mime:String): Uri {
        val imageBytes = android.util.Base64.decode(base64Str, 0)
        val file = File(getAppCacheFolder(context), generateUniqueFileName() + "." + mime)
        file.writeBytes(imageBytes) //write new file
        return file.toUri()
    }


    fun convertBitmapToFileCache(context: Context,bitmap: Bitmap):File{
        val tempFile = File(getAppCacheFolder(context), generateUniqueFileName() + ".jpeg")
        val outStream = FileOutputStream(tempFile)
        // Quality 100 is the highest JPEG setting. The stream is closed before the File is
        // returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
        outStream.flush()
        outStream.close()
        return tempFile
    }


    /**
     * For a directory, only its direct children are deleted, so non-empty subfolders stay.
     * isDeleteDir only applies when dir is not a directory.
     */
    fun deleteAllFilesInFolder(dir: File, isDeleteDir: Boolean = true) {
        if (dir.isDirectory) {
            val children: Array<String>? = dir.list()
            children?.map { File(dir,it).delete() }
        } else {
            if(isDeleteDir) dir.delete()
        }
    }


    private fun generateUniqueFileName(): String {
        // Builds the name from 32 uppercase hex characters followed by the current time in
        // milliseconds.
        return UUID.randomUUID().toString().replace("-", "").uppercase() + System.currentTimeMillis().toString()
    }



    fun readTxtFile(uri: Uri,context: Context, onText:(String)-> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val inputStream = context.contentResolver.openInputStream(uri)
            val byteArrayOutputStream = ByteArrayOutputStream()
            try {
                // Copies one byte at a time until read returns -1. The loop is skipped when the
                // resolver gave no stream.
                var inputBuffer = inputStream?.read()
                while (inputBuffer != -1  && inputBuffer != null) {
                    byteArrayOutputStream.write(inputBuffer)
                    inputBuffer = inputStream?.read()
                }
                inputStream?.close()
                // toString decodes the bytes with the platform default charset.
                onText(byteArrayOutputStream.toString())
            } catch (e: Throwable) { }
        }
    }


    fun getMimeType(url: String?): String? {
        var type: String? = null
        url?.lastIndexOf('.')?.let { lastPoint ->
            var extension = if (lastPoint > 0) url.substring(lastPoint + 1) else null
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
        }
        return type
    }




    fun getMimeType( uri: Uri?, context: Context): String? {
        var extension: String? = null

        //Check uri to avoid null
        if (uri != null) {
            val mime = MimeTypeMap.getSingleton()
            // Returns an extension such as "jpg" rather than the MIME type.
            extension = mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
        }
        return extension
    }



    fun getMimeAllType(uri: Uri?, context: Context): String? {
        var mime: String? = null
        if (uri != null) {
            // Returns the full MIME type, such as "image/jpeg".
            mime = context.contentResolver.getType(uri)

        }
        return mime
    }


}
