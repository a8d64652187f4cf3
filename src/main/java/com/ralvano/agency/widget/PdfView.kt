/*
 * Shows a PDF from a Uri inside a layout that wraps a PDF viewer library view. displayFromUri
 * looks up the file's name and configures the library loader, registering this class as the load,
 * page-change and page-error listener. Each page change is saved in pageNumber, so a later
 * displayFromUri call opens at the page last reported. When loading finishes, the document
 * metadata and bookmark tree are written to the log.
 */
package com.ralvano.agency.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.OpenableColumns
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import com.ralvano.agency.R
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.shockwave.pdfium.PdfDocument

class PdfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), OnPageErrorListener, OnLoadCompleteListener,
    OnPageChangeListener {

    private val TAG = "PDF_LOGGED"

    private var pdfFileName: String = ""
    /**
     * Last page reported by onPageChanged, used as the default page on the next load.
     */
    private var pageNumber = 0

    init {
        inflate(context, R.layout.layout_pdf_view, this)
        findViewById<PDFView>(R.id.pdfLayoutView).setBackgroundColor(Color.WHITE)
    }

    fun displayFromUri(uri: Uri) {
        pdfFileName = getFileName(uri)

        findViewById<PDFView>(R.id.pdfLayoutView).apply {
            enableRenderDuringScale(false)
            // Callbacks go to this object, so loadComplete and onPageChanged run for each load
            // started here.
            fromUri(uri)
                .defaultPage(pageNumber)
                .enableAnnotationRendering(true)
                .onLoad(this@PdfView)
                .scrollHandle(DefaultScrollHandle(context))
                .spacing(10)
                .onPageChange(this@PdfView)
                .enableDoubletap(false)
                .onPageError(this@PdfView)
                .load()
        }
    }

    override fun onPageError(page: Int, t: Throwable?) {

    }

    override fun loadComplete(nbPages: Int) {
        // Reads metadata from the viewer after loading, because it only becomes available once the
        // document is open.
        val meta = findViewById<PDFView>(R.id.pdfLayoutView).documentMeta
        Log.e(TAG, "title = " + meta.title)
        Log.e(TAG, "author = " + meta.author)
        Log.e(TAG, "subject = " + meta.subject)
        Log.e(TAG, "keywords = " + meta.keywords)
        Log.e(TAG, "creator = " + meta.creator)
        Log.e(TAG, "producer = " + meta.producer)
        Log.e(TAG, "creationDate = " + meta.creationDate)
        Log.e(TAG, "modDate = " + meta.modDate)

        printBookmarksTree(findViewById<PDFView>(R.id.pdfLayoutView).tableOfContents, "-")
    }

    /**
     * Walks the bookmarks depth first and adds one dash per level, so a top-level entry logs "-
     * Intro, p 0" and its child logs "-- Part, p 1".
     */
    private fun printBookmarksTree(tree: List<PdfDocument.Bookmark>, sep: String) {
        for (b in tree) {
            Log.e(TAG, String.format("%s %s, p %d", sep, b.title, b.pageIdx))

            if (b.hasChildren()) {
                printBookmarksTree(b.children, "$sep-")
            }
        }
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNumber = page
    }

    /**
     * Display name of the content, or the last path segment of the uri.
     */
    @SuppressLint("Range")
    private fun getFileName(uri: Uri): String {
        // Content Uris are asked for their display name, and any other Uri, or a failed lookup,
        // falls back to the last path segment and then to an empty string.
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                cursor?.close()
            }
        }
        if (result == null) {
            result = uri.lastPathSegment
        }
        return result ?: ""
    }

}
