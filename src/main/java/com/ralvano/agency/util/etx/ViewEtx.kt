/*
 * Extension functions that hide a view while freeing its layout space, show it, or hide it while
 * keeping its space.
 */
package com.ralvano.agency.util.etx

import android.view.View

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.inVisible() {
    this.visibility = View.INVISIBLE
}
