/*
 * Carries no fields; its type alone is the whole message.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.purchase;

public class ReloadDataEvent {
}
