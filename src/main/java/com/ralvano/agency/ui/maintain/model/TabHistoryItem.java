/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package com.ralvano.agency.ui.maintain.model;

public class TabHistoryItem {
}
