/*
 * Carries no data; ETC360Fragment receives it on the main thread and switches its pager to the
 * first page.
 */
package com.ralvano.agency.ui.etc360;

public class CreateRequestEvent {
}
