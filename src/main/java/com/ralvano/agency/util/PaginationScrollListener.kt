/*
 * Subclasses supply isLoading, isLastPage and loadMoreItems, and onScrolled consults them on every
 * scroll event.
 */
package com.ralvano.agency.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Asks for the next page once the last row shows, unless a page is loading or none is left.
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    abstract val isLastPage: Boolean
    abstract val isLoading: Boolean
    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val count = layoutManager.itemCount
        // loadMoreItems must make isLoading true, or each further scroll at the bottom requests
        // again. An empty list never triggers. With 20 items, last visible position 19 loads.
        if (!isLoading && !isLastPage && count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) loadMoreItems()
    }
}
